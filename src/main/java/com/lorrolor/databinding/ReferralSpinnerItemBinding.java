/*
 * Wraps the referral_spinner_item layout, whose root is itself a TextView, so the binding exposes
 * only that root and bind needs no child lookups.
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

public final class ReferralSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ReferralSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated TextView rather than parent;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.referral_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view handed in is not a TextView.
    return new ReferralSpinnerItemBinding((TextView) rootView);
  }
}
