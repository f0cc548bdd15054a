/*
 * Finds and holds the views of the fragment_pricing_billing_period layout: eight guidelines,
 * eleven text views and two boxes under a ConstraintLayout root. Both inflate methods build the
 * layout and pass its root to bind. bind looks up each child by id in a fixed order and passes
 * them to the private constructor. If any lookup returns null, bind throws a NullPointerException
 * naming the first missing id in that order, and no instance is created.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * Holds references into the live view tree. Instances come only from bind or inflate, because the
 * constructor is private.
 */
public final class FragmentPricingBillingPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are bound like any other child, so all eight must exist in the layout with these
   * ids, or bind fails.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final TextView tvBilledAnnually;

  @NonNull
  public final TextView tvBilledMonthlyL;

  @NonNull
  public final TextView tvChooseAPlan;

  @NonNull
  public final TextView tvMonthlyCost;

  @NonNull
  public final TextView tvMonthlyText;

  @NonNull
  public final TextView tvPerMonthL;

  @NonNull
  public final TextView tvPerMonthR;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvTotalSaved;

  @NonNull
  public final TextView tvYearlyCost;

  @NonNull
  public final TextView tvYearlyText;

  /**
   * Typed as ConstraintLayout, so the views carrying these ids must be ConstraintLayouts. The
   * typed result of findChildViewById is assigned without any check here.
   */
  @NonNull
  public final ConstraintLayout viewMonthlyBox;

  @NonNull
  public final ConstraintLayout viewYearlyBox;

  /**
   * Stores already checked references. All but the root share the types Guideline, TextView or
   * ConstraintLayout, so the argument order must match the call in bind exactly.
   */
  private FragmentPricingBillingPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull TextView tvBilledAnnually,
      @NonNull TextView tvBilledMonthlyL, @NonNull TextView tvChooseAPlan,
      @NonNull TextView tvMonthlyCost, @NonNull TextView tvMonthlyText,
      @NonNull TextView tvPerMonthL, @NonNull TextView tvPerMonthR, @NonNull TextView tvPlanTitle,
      @NonNull TextView tvTotalSaved, @NonNull TextView tvYearlyCost,
      @NonNull TextView tvYearlyText, @NonNull ConstraintLayout viewMonthlyBox,
      @NonNull ConstraintLayout viewYearlyBox) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.tvBilledAnnually = tvBilledAnnually;
    this.tvBilledMonthlyL = tvBilledMonthlyL;
    this.tvChooseAPlan = tvChooseAPlan;
    this.tvMonthlyCost = tvMonthlyCost;
    this.tvMonthlyText = tvMonthlyText;
    this.tvPerMonthL = tvPerMonthL;
    this.tvPerMonthR = tvPerMonthR;
    this.tvPlanTitle = tvPlanTitle;
    this.tvTotalSaved = tvTotalSaved;
    this.tvYearlyCost = tvYearlyCost;
    this.tvYearlyText = tvYearlyText;
    this.viewMonthlyBox = viewMonthlyBox;
    this.viewYearlyBox = viewYearlyBox;
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no container to build layout
   * params from.
   */
  @NonNull
  public static FragmentPricingBillingPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the call returns the layout's own root instead of the parent.
   * addView is called afterwards only when attachToParent is true. The parent still lets the
   * inflater build layout params for the root.
   */
  @NonNull
  public static FragmentPricingBillingPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pricing_billing_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast to succeed. Every child here is a plain
   * view rather than a nested binding, so the exception thrown at the end is the only way a
   * missing view is reported.
   */
  @NonNull
  public static FragmentPricingBillingPeriodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break leaves the block with id set to the lookup that failed. If guideline1 through
    // guideline7 are found but guideline8 is not, the exception names guideline8's id.
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      // The text view lookups begin here and follow the same find, then null check, pattern as the
      // guidelines.
      id = R.id.tv_billed_annually;
      TextView tvBilledAnnually = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledAnnually == null) {
        break missingId;
      }

      id = R.id.tv_billed_monthly_l;
      TextView tvBilledMonthlyL = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledMonthlyL == null) {
        break missingId;
      }

      id = R.id.tv_choose_a_plan;
      TextView tvChooseAPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAPlan == null) {
        break missingId;
      }

      id = R.id.tv_monthly_cost;
      TextView tvMonthlyCost = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyCost == null) {
        break missingId;
      }

      id = R.id.tv_monthly_text;
      TextView tvMonthlyText = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyText == null) {
        break missingId;
      }

      id = R.id.tv_per_month_l;
      TextView tvPerMonthL = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMonthL == null) {
        break missingId;
      }

      id = R.id.tv_per_month_r;
      TextView tvPerMonthR = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMonthR == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_saved;
      TextView tvTotalSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSaved == null) {
        break missingId;
      }

      id = R.id.tv_yearly_cost;
      TextView tvYearlyCost = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyCost == null) {
        break missingId;
      }

      id = R.id.tv_yearly_text;
      TextView tvYearlyText = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyText == null) {
        break missingId;
      }

      id = R.id.view_monthly_box;
      ConstraintLayout viewMonthlyBox = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthlyBox == null) {
        break missingId;
      }

      id = R.id.view_yearly_box;
      ConstraintLayout viewYearlyBox = ViewBindings.findChildViewById(rootView, id);
      if (viewYearlyBox == null) {
        break missingId;
      }

      // Reached only after all twenty-one child lookups succeed, so every argument is non-null.
      return new FragmentPricingBillingPeriodBinding((ConstraintLayout) rootView, guideline1,
          guideline2, guideline3, guideline4, guideline5, guideline6, guideline7, guideline8,
          tvBilledAnnually, tvBilledMonthlyL, tvChooseAPlan, tvMonthlyCost, tvMonthlyText,
          tvPerMonthL, tvPerMonthR, tvPlanTitle, tvTotalSaved, tvYearlyCost, tvYearlyText,
          viewMonthlyBox, viewYearlyBox);
    }
    // Converts the failed numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
