/*
 * Binds the spinner_list_text_view layout, whose root is itself a CheckedTextView. bind does no
 * child lookups: text1 and rootView are the same object, so text set through text1 appears in the
 * root view.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolor.R;

public final class SpinnerListTextViewBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SpinnerListTextViewBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerListTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerListTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_list_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerListTextViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime. This explicit check throws a
    // NullPointerException with message "rootView" before the cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view other than a CheckedTextView makes this cast throw ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerListTextViewBinding((CheckedTextView) rootView, text1);
  }
}
