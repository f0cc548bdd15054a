/*
 * Maps the fragment_pricing_checkout layout onto typed fields for a checkout screen with card
 * entry, a BuyWithGooglepayButton include, price and promo texts and a progress bar. inflate
 * builds the hierarchy and hands it to bind. bind looks up each required view in a fixed order and
 * stops with a NullPointerException at the first one absent. The root NestedScrollView is stored
 * twice, as rootView and as pricingCheckoutScrollview, and the include is exposed as its own
 * nested binding rather than as a raw view.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.stripe.android.view.CardInputWidget;

public final class FragmentPricingCheckoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bar2;

  /**
   * Nested binding for an included layout; its inner views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final BuyWithGooglepayButtonBinding btnGooglePay;

  @NonNull
  public final Button btnPayWithCard;

  /**
   * Card entry widget from the Stripe Android library, found under the camelCase id
   * cardInputWidget, unlike the snake_case ids around it.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final ConstraintLayout checkoutContainer;

  /**
   * Same object as rootView, since bind assigns the root itself to this field.
   */
  @NonNull
  public final NestedScrollView pricingCheckoutScrollview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBillingPeriod;

  @NonNull
  public final TextView tvBillingPeriodType;

  @NonNull
  public final TextView tvConfirmPay;

  @NonNull
  public final TextView tvCostSummary;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPromoCodeDescription;

  @NonNull
  public final TextView tvPromoCodeTitle;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvStrikethroughPrice;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final ConstraintLayout viewTitleHeader;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentPricingCheckoutBinding(@NonNull NestedScrollView rootView, @NonNull View bar2,
      @NonNull BuyWithGooglepayButtonBinding btnGooglePay, @NonNull Button btnPayWithCard,
      @NonNull CardInputWidget cardInputWidget, @NonNull ConstraintLayout checkoutContainer,
      @NonNull NestedScrollView pricingCheckoutScrollview, @NonNull ProgressBar progressBar,
      @NonNull TextView tvBillingPeriod, @NonNull TextView tvBillingPeriodType,
      @NonNull TextView tvConfirmPay, @NonNull TextView tvCostSummary,
      @NonNull TextView tvFinalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvPromoCodeDescription, @NonNull TextView tvPromoCodeTitle,
      @NonNull TextView tvServiceName, @NonNull TextView tvStrikethroughPrice,
      @NonNull TextView tvTotal, @NonNull ConstraintLayout viewTitleHeader) {
    this.rootView = rootView;
    this.bar2 = bar2;
    this.btnGooglePay = btnGooglePay;
    this.btnPayWithCard = btnPayWithCard;
    this.cardInputWidget = cardInputWidget;
    this.checkoutContainer = checkoutContainer;
    this.pricingCheckoutScrollview = pricingCheckoutScrollview;
    this.progressBar = progressBar;
    this.tvBillingPeriod = tvBillingPeriod;
    this.tvBillingPeriodType = tvBillingPeriodType;
    this.tvConfirmPay = tvConfirmPay;
    this.tvCostSummary = tvCostSummary;
    this.tvFinalPrice = tvFinalPrice;
    this.tvPrice = tvPrice;
    this.tvPromoCodeDescription = tvPromoCodeDescription;
    this.tvPromoCodeTitle = tvPromoCodeTitle;
    this.tvServiceName = tvServiceName;
    this.tvStrikethroughPrice = tvStrikethroughPrice;
    this.tvTotal = tvTotal;
    this.viewTitleHeader = viewTitleHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPricingCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPricingCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so bind always receives the bare root; attaching
    // happens through addView below, and attachToParent true with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pricing_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPricingCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, and id is
    // set before each lookup so that it names the missing view. Example: if tv_price is absent,
    // the eleven lookups before it succeed, id is left as R.id.tv_price, and the message names
    // tv_price.
    missingId: {
      id = R.id.bar_2;
      // findChildViewById searches below rootView and returns null when no view has the id; its
      // generic result type comes from the assignment target, so a view of the wrong class fails
      // at that assignment.
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.btn_google_pay;
      View btnGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePay == null) {
        break missingId;
      }
      // Reached only once the include view is known to be non-null; the raw view is handed to the
      // nested binding's bind, and the result is kept instead of the view.
      BuyWithGooglepayButtonBinding binding_btnGooglePay = BuyWithGooglepayButtonBinding.bind(btnGooglePay);

      id = R.id.btn_pay_with_card;
      Button btnPayWithCard = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWithCard == null) {
        break missingId;
      }

      id = R.id.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.checkout_container;
      ConstraintLayout checkoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutContainer == null) {
        break missingId;
      }

      // No lookup here: the root is reused, and the cast requires the layout's root to be a
      // NestedScrollView.
      NestedScrollView pricingCheckoutScrollview = (NestedScrollView) rootView;

      // R.id.progress_bar is the same constant used by the other pricing bindings, since resource
      // ids are app-wide; the search is still limited to this rootView.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_billing_period;
      TextView tvBillingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPeriod == null) {
        break missingId;
      }

      id = R.id.tv_billing_period_type;
      TextView tvBillingPeriodType = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPeriodType == null) {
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

      id = R.id.tv_promo_code_description;
      TextView tvPromoCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeDescription == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_title;
      TextView tvPromoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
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

      id = R.id.view_title_header;
      ConstraintLayout viewTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleHeader == null) {
        break missingId;
      }

      // The root and pricingCheckoutScrollview receive the same object; arguments follow the order
      // of the field declarations.
      return new FragmentPricingCheckoutBinding((NestedScrollView) rootView, bar2,
          binding_btnGooglePay, btnPayWithCard, cardInputWidget, checkoutContainer,
          pricingCheckoutScrollview, progressBar, tvBillingPeriod, tvBillingPeriodType,
          tvConfirmPay, tvCostSummary, tvFinalPrice, tvPrice, tvPromoCodeDescription,
          tvPromoCodeTitle, tvServiceName, tvStrikethroughPrice, tvTotal, viewTitleHeader);
    }
    // Reached only through a break, while id still holds the missing view; the id is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
