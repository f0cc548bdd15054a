/*
 * Gives typed access to the views of fragment_pricing_promo_code: a promo-code input, apply and
 * no-code buttons, a progress bar, and text and header views. Callers either inflate, which
 * creates the hierarchy and then binds it, or call bind on an existing root. bind checks nine
 * child ids in order and throws a NullPointerException naming the first one not present, so a
 * returned instance has no null fields.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentPricingPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApplyPromoCode;

  @NonNull
  public final Button btnNoPromoCode;

  @NonNull
  public final EditText etPromoCode;

  /**
   * Looked up as a descendant by id, unlike the fields in the other pricing bindings that reuse
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout fragmentContainerPromoCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBillingPeriodType;

  @NonNull
  public final TextView tvPromptPromoCode;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final ConstraintLayout viewTitleHeader;

  /**
   * Private, so an instance can only be obtained through bind or inflate.
   */
  private FragmentPricingPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApplyPromoCode, @NonNull Button btnNoPromoCode,
      @NonNull EditText etPromoCode, @NonNull ConstraintLayout fragmentContainerPromoCode,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBillingPeriodType,
      @NonNull TextView tvPromptPromoCode, @NonNull TextView tvServiceName,
      @NonNull ConstraintLayout viewTitleHeader) {
    this.rootView = rootView;
    this.btnApplyPromoCode = btnApplyPromoCode;
    this.btnNoPromoCode = btnNoPromoCode;
    this.etPromoCode = etPromoCode;
    this.fragmentContainerPromoCode = fragmentContainerPromoCode;
    this.progressBar = progressBar;
    this.tvBillingPeriodType = tvBillingPeriodType;
    this.tvPromptPromoCode = tvPromptPromoCode;
    this.tvServiceName = tvServiceName;
    this.viewTitleHeader = viewTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPricingPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPricingPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind always sees the layout's own
    // root; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pricing_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPricingPromoCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes id, so when a check breaks out, the code after the block knows
    // which view failed. Example: a layout lacking et_promo_code passes the two button lookups,
    // then breaks with id equal to R.id.et_promo_code.
    missingId: {
      id = R.id.btn_apply_promo_code;
      Button btnApplyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPromoCode == null) {
        break missingId;
      }

      id = R.id.btn_no_promo_code;
      Button btnNoPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnNoPromoCode == null) {
        break missingId;
      }

      id = R.id.et_promo_code;
      // The EditText type comes from the assignment, so a view with this id but of another class
      // fails the implicit cast.
      EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.fragment_container_promo_code;
      ConstraintLayout fragmentContainerPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerPromoCode == null) {
        break missingId;
      }

      // Shares the progress_bar id with the other pricing layouts; ids are app-wide, but the
      // search is limited to this rootView.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_billing_period_type;
      TextView tvBillingPeriodType = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPeriodType == null) {
        break missingId;
      }

      id = R.id.tv_prompt_promo_code;
      TextView tvPromptPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.view_title_header;
      ConstraintLayout viewTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root class throws
      // ClassCastException here.
      return new FragmentPricingPromoCodeBinding((ConstraintLayout) rootView, btnApplyPromoCode,
          btnNoPromoCode, etPromoCode, fragmentContainerPromoCode, progressBar,
          tvBillingPeriodType, tvPromptPromoCode, tvServiceName, viewTitleHeader);
    }
    // Reached only through a break; resolves id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
