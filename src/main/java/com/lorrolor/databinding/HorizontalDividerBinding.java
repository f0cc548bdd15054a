/*
 * Wraps a layout in which nothing but the root view is bound. getRoot hands that root back as a
 * plain View.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolor.R;

public final class HorizontalDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HorizontalDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDividerBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so a null argument is rejected here with a
    // NullPointerException naming rootView instead of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Accepts any View with no cast and no child lookup, so bind cannot fail for a non-null view.
    return new HorizontalDividerBinding(rootView);
  }
}
