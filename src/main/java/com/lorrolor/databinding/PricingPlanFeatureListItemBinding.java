package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * A view binding of {@link R.layout#pricing_plan_feature_list_item}.
 */
public final class PricingPlanFeatureListItemBinding implements ViewBinding {

  /**
   * The five child views are all required. A layout variant lacking any of them makes bind throw
   * instead of leaving a field null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view binding reference to {@link R.id#ib_help_text}.
   */
  @NonNull
  public final ImageButton ibHelpText;
  /**
   * A view binding reference to {@link R.id#iv_feature_image}.
   */
  @NonNull
  public final ImageView ivFeatureImage;
  /**
   * A view binding reference to {@link R.id#tv_bonus}.
   */
  @NonNull
  public final TextView tvBonus;
  /**
   * A view binding reference to {@link R.id#tv_feature_title}.
   */
  @NonNull
  public final TextView tvFeatureTitle;
  /**
   * A view binding reference to {@link R.id#tv_more_info_link}.
   */
  @NonNull
  public final TextView tvMoreInfoLink;

  private PricingPlanFeatureListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibHelpText, @NonNull ImageView ivFeatureImage,
      @NonNull TextView tvBonus, @NonNull TextView tvFeatureTitle,
      @NonNull TextView tvMoreInfoLink) {
    this.rootView = rootView;
    this.ibHelpText = ibHelpText;
    this.ivFeatureImage = ivFeatureImage;
    this.tvBonus = tvBonus;
    this.tvFeatureTitle = tvFeatureTitle;
    this.tvMoreInfoLink = tvMoreInfoLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PricingPlanFeatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PricingPlanFeatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but passing false stops the inflater from attaching; the
    // addView below does it. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.pricing_plan_feature_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PricingPlanFeatureListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so a break leaves it at the missing view's id. The
    // order is help button, image, bonus, title, more-info link, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.ib_help_text;
      ImageButton ibHelpText = ViewBindings.findChildViewById(rootView, id);
      if (ibHelpText == null) {
        break missingId;
      }

      id = R.id.iv_feature_image;
      ImageView ivFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_info_link;
      TextView tvMoreInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfoLink == null) {
        break missingId;
      }

      // The root cast comes last, after all lookups succeed. It throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PricingPlanFeatureListItemBinding((ConstraintLayout) rootView, ibHelpText,
          ivFeatureImage, tvBonus, tvFeatureTitle, tvMoreInfoLink);
    }
    // Reached only via a break, so id is always one of the five ids above. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
