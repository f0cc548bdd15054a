/*
 * Binds dropdown_number_of_updates, whose whole layout is one TextView, so the root and numbers
 * are the same object. bind does no ID lookup and cannot fail on a missing child. It only rejects
 * a null root or one that is not a TextView.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolor.R;

public final class DropdownNumberOfUpdatesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView numbers;

  private DropdownNumberOfUpdatesBinding(@NonNull TextView rootView, @NonNull TextView numbers) {
    this.rootView = rootView;
    this.numbers = numbers;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownNumberOfUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownNumberOfUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_number_of_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownNumberOfUpdatesBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding
    // holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as numbers; a root of another class throws ClassCastException here.
    TextView numbers = (TextView) rootView;

    return new DropdownNumberOfUpdatesBinding((TextView) rootView, numbers);
  }
}
