/*
 * Binds the featured_upgrade_list_item layout, a CardView root, to public fields for its buy
 * button, three Guidelines, picture, bottom-bar ConstraintLayout and five TextViews. The inflate
 * overloads create the view tree and pass it to bind. bind resolves the eleven child ids in a
 * fixed order and constructs the binding only when all of them are found. The fields are final and
 * set once in the private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FeaturedUpgradeListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnBuyUpgrade;

  /**
   * Guidelines only position other views inside a ConstraintLayout, yet bind still requires each
   * of the three to exist. Removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivUpgradePicture;

  @NonNull
  public final ConstraintLayout layoutFeaturedUpgradeBottomBar;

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

  private FeaturedUpgradeListItemBinding(@NonNull CardView rootView, @NonNull Button btnBuyUpgrade,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivUpgradePicture,
      @NonNull ConstraintLayout layoutFeaturedUpgradeBottomBar, @NonNull TextView tvDatePurchased,
      @NonNull TextView tvFixCost, @NonNull TextView tvServiceName, @NonNull TextView tvShortDesc,
      @NonNull TextView tvStrikethroughPrice) {
    this.rootView = rootView;
    this.btnBuyUpgrade = btnBuyUpgrade;
    this.guidelineEnd = guidelineEnd;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineStart = guidelineStart;
    this.ivUpgradePicture = ivUpgradePicture;
    this.layoutFeaturedUpgradeBottomBar = layoutFeaturedUpgradeBottomBar;
    this.tvDatePurchased = tvDatePurchased;
    this.tvFixCost = tvFixCost;
    this.tvServiceName = tvServiceName;
    this.tvShortDesc = tvShortDesc;
    this.tvStrikethroughPrice = tvStrikethroughPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedUpgradeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedUpgradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added by hand only after
    // inflation, and bind runs in both cases. If attachToParent is true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.featured_upgrade_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedUpgradeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so on any failure id names the view that
    // was not found. Lookups run in field order, so only the first missing view is reported, even
    // when several are absent.
    missingId: {
      id = R.id.btn_buy_upgrade;
      Button btnBuyUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyUpgrade == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_picture;
      ImageView ivUpgradePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradePicture == null) {
        break missingId;
      }

      id = R.id.layout_featured_upgrade_bottom_bar;
      ConstraintLayout layoutFeaturedUpgradeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeaturedUpgradeBottomBar == null) {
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

      // The cast assumes the layout root is a CardView. Any other root type throws
      // ClassCastException here rather than at a later use.
      return new FeaturedUpgradeListItemBinding((CardView) rootView, btnBuyUpgrade, guidelineEnd,
          guidelineHorizontal, guidelineStart, ivUpgradePicture, layoutFeaturedUpgradeBottomBar,
          tvDatePurchased, tvFixCost, tvServiceName, tvShortDesc, tvStrikethroughPrice);
    }
    // getResourceName turns the integer id into its package-qualified name. For example, it yields
    // the name of tv_fix_cost when every lookup before that one succeeded. An id unknown to these
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
