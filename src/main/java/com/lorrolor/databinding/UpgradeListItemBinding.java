/*
 * Binds the upgrade_list_item layout, a ConstraintLayout root with a Guideline, one ImageView and
 * five TextViews. inflate builds the view tree and delegates to bind. bind resolves each child by
 * ID in a fixed order and builds the binding, or throws NullPointerException naming the first
 * child it cannot find. Views inflated elsewhere can be passed to bind directly and go through the
 * same checks.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class UpgradeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found and checked like the visible children, so a layout without guideline_vertical fails bind
   * even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView ivUpgradePicture;

  @NonNull
  public final TextView tvDatePurchased;

  @NonNull
  public final TextView tvFixCost;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvShortDesc;

  @NonNull
  public final TextView tvStrikethroughPrice;

  private UpgradeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineVertical, @NonNull ImageView ivUpgradePicture,
      @NonNull TextView tvDatePurchased, @NonNull TextView tvFixCost,
      @NonNull TextView tvServiceName, @NonNull TextView tvShortDesc,
      @NonNull TextView tvStrikethroughPrice) {
    this.rootView = rootView;
    this.guidelineVertical = guidelineVertical;
    this.ivUpgradePicture = ivUpgradePicture;
    this.tvDatePurchased = tvDatePurchased;
    this.tvFixCost = tvFixCost;
    this.tvServiceName = tvServiceName;
    this.tvShortDesc = tvShortDesc;
    this.tvStrikethroughPrice = tvStrikethroughPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.upgrade_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in field order: the guideline, then the picture, then the five text views. The
      // first lookup that returns null ends the block with id still set to that view's ID.
      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_picture;
      ImageView ivUpgradePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradePicture == null) {
        break missingId;
      }

      id = R.id.tv_date_purchased;
      TextView tvDatePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePurchased == null) {
        break missingId;
      }

      id = R.id.tv_fix_cost;
      TextView tvFixCost = ViewBindings.findChildViewById(rootView, id);
      if (tvFixCost == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_short_desc;
      TextView tvShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDesc == null) {
        break missingId;
      }

      id = R.id.tv_strikethrough_price;
      TextView tvStrikethroughPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStrikethroughPrice == null) {
        break missingId;
      }

      // The root cast is the last step, so a layout with all seven children whose root is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-ID error.
      return new UpgradeListItemBinding((ConstraintLayout) rootView, guidelineVertical,
          ivUpgradePicture, tvDatePurchased, tvFixCost, tvServiceName, tvShortDesc,
          tvStrikethroughPrice);
    }
    // For example, if tv_fix_cost is absent, the first three lookups succeed, id is
    // R.id.tv_fix_cost at the break, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
