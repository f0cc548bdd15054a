/*
 * Wraps the fragment_upgrade_checkout layout so callers can reach its picture, price and summary
 * text views, a progress bar, two plain views, a container and a nested Google Pay button binding
 * through final fields. inflate builds the view tree and passes it to bind. bind finds each of the
 * fifteen child views in a fixed order and wraps the button view in its own binding. It then
 * either constructs the instance or throws, naming the first missing id. Every field is set once
 * in the private constructor, so a binding either exists with all views present or is never
 * created.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentUpgradeCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View: bind looks up bar_1 and bar_2 with no narrower type, so only View members
   * are available on these two fields.
   */
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  /**
   * Holds the binding built over the included button view, not the view found at btn_google_pay.
   */
  @NonNull
  public final BuyWithGooglepayButtonBinding btnGooglePay;

  /**
   * Unlike the root-backed fields in the other bindings, this container is found by id among the
   * root's descendants, so it is a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout checkoutContainer;

  @NonNull
  public final ImageView ivUpgradePicture;

  /**
   * A raw ProgressBar found by id, not a nested binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCheckout;

  @NonNull
  public final TextView tvConfirmPay;

  @NonNull
  public final TextView tvCostSummary;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvShortDesc;

  @NonNull
  public final TextView tvStrikethroughPrice;

  @NonNull
  public final TextView tvTotal;

  private FragmentUpgradeCheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull BuyWithGooglepayButtonBinding btnGooglePay,
      @NonNull ConstraintLayout checkoutContainer, @NonNull ImageView ivUpgradePicture,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCheckout, @NonNull TextView tvConfirmPay,
      @NonNull TextView tvCostSummary, @NonNull TextView tvFinalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvServiceName, @NonNull TextView tvShortDesc,
      @NonNull TextView tvStrikethroughPrice, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.btnGooglePay = btnGooglePay;
    this.checkoutContainer = checkoutContainer;
    this.ivUpgradePicture = ivUpgradePicture;
    this.progressBar = progressBar;
    this.tvCheckout = tvCheckout;
    this.tvConfirmPay = tvConfirmPay;
    this.tvCostSummary = tvCostSummary;
    this.tvFinalPrice = tvFinalPrice;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvShortDesc = tvShortDesc;
    this.tvStrikethroughPrice = tvStrikethroughPrice;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, but a non-null parent still supplies layout params;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upgrade_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this block to the throw, so the constructor never sees a null
    // view.
    missingId: {
      // Lookups stop at the first miss in this order: with both bar_1 and tv_total absent, id
      // holds R.id.bar_1 at the break, and only that name is reported.
      id = R.id.bar_1;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar_2;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.btn_google_pay;
      View btnGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePay == null) {
        break missingId;
      }
      // Runs only after btn_google_pay was found, so the nested bind gets a non-null view; the raw
      // view itself is kept in no field.
      BuyWithGooglepayButtonBinding binding_btnGooglePay = BuyWithGooglepayButtonBinding.bind(btnGooglePay);

      id = R.id.checkout_container;
      ConstraintLayout checkoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutContainer == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_picture;
      ImageView ivUpgradePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradePicture == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_checkout;
      TextView tvCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckout == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pay;
      TextView tvConfirmPay = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPay == null) {
        break missingId;
      }

      id = R.id.tv_cost_summary;
      TextView tvCostSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCostSummary == null) {
        break missingId;
      }

      id = R.id.tv_final_price;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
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

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root cast is done only after all fifteen lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new FragmentUpgradeCheckoutBinding((ConstraintLayout) rootView, bar1, bar2,
          binding_btnGooglePay, checkoutContainer, ivUpgradePicture, progressBar, tvCheckout,
          tvConfirmPay, tvCostSummary, tvFinalPrice, tvPrice, tvServiceName, tvShortDesc,
          tvStrikethroughPrice, tvTotal);
    }
    // Turns the failed id into its full resource name so the exception shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
