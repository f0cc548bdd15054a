/*
 * Binds the more_profile_item layout to typed fields. Both inflate overloads end in bind, which
 * searches beneath the inflated root for the icon and name views. bind throws if either is
 * missing; otherwise it wraps the root and both children in a binding whose fields never change.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class MoreProfileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSiteIcon;

  @NonNull
  public final TextView tvSiteName;

  /**
   * Private, so bind is the only way to get an instance. Its null checks therefore hold for every
   * instance.
   */
  private MoreProfileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSiteIcon,
      @NonNull TextView tvSiteName) {
    this.rootView = rootView;
    this.ivSiteIcon = ivSiteIcon;
    this.tvSiteName = tvSiteName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // adding it. Adding happens below only when attachToParent is true, and then a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.more_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreProfileItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so ivSiteIcon is the id reported when both views are missing.
      id = R.id.ivSiteIcon;
      ImageView ivSiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSiteIcon == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast. Otherwise ClassCastException is
      // thrown, not the missing-view exception.
      return new MoreProfileItemBinding((RelativeLayout) rootView, ivSiteIcon, tvSiteName);
    }
    // Only a break reaches here, and id still holds the failed lookup. That id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
