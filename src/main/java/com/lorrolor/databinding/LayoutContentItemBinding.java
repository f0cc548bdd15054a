/*
 * Wraps a layout whose root is itself the one bound TextView. No child lookup is needed, so
 * binding can fail only on a null root or a root that is not a TextView.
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

public final class LayoutContentItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinnerItemText;

  private LayoutContentItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpinnerItemText) {
    this.rootView = rootView;
    this.tvSpinnerItemText = tvSpinnerItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentItemBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException naming rootView, since the non-null annotation is
    // not checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvSpinnerItemText and rootView are the same object. A root that is not a TextView throws
    // ClassCastException here.
    TextView tvSpinnerItemText = (TextView) rootView;

    return new LayoutContentItemBinding((TextView) rootView, tvSpinnerItemText);
  }
}
