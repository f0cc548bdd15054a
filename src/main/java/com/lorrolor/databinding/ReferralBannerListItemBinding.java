/*
 * Gives typed access to the referral_banner_list_item layout's share button, image and description
 * text. Both inflate overloads build the tree and pass its root to bind. bind looks up each
 * required child by id and builds the binding only when all three are found; otherwise it throws
 * an exception naming the missing id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.button.MaterialButton;

public final class ReferralBannerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton ibShareButtonBanner;

  @NonNull
  public final ImageView ivImageBanner;

  @NonNull
  public final TextView tvDescriptionBanner;

  private ReferralBannerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton ibShareButtonBanner, @NonNull ImageView ivImageBanner,
      @NonNull TextView tvDescriptionBanner) {
    this.rootView = rootView;
    this.ibShareButtonBanner = ibShareButtonBanner;
    this.ivImageBanner = ivImageBanner;
    this.tvDescriptionBanner = tvDescriptionBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralBannerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralBannerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. attachToRoot stays false
    // because LayoutInflater would otherwise return parent, not the inflated root that bind needs.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.referral_banner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralBannerListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the first missing view. For
    // example, if the button is found but the image is not, id is iv_image_banner.
    missingId: {
      id = R.id.ib_share_button_banner;
      MaterialButton ibShareButtonBanner = ViewBindings.findChildViewById(rootView, id);
      if (ibShareButtonBanner == null) {
        break missingId;
      }

      id = R.id.iv_image_banner;
      ImageView ivImageBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBanner == null) {
        break missingId;
      }

      id = R.id.tv_description_banner;
      TextView tvDescriptionBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionBanner == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ReferralBannerListItemBinding((ConstraintLayout) rootView, ibShareButtonBanner,
          ivImageBanner, tvDescriptionBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
