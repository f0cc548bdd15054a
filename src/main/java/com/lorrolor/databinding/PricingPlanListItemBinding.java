package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * A view binding of {@link R.layout#pricing_plan_list_item}.
 */
public final class PricingPlanListItemBinding implements ViewBinding {

  /**
   * The root is a CardView. All ten child fields are required and are set once in the constructor.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A view binding reference to {@link R.id#btn_change_this_plan}.
   */
  @NonNull
  public final TextView btnChangeThisPlan;
  /**
   * A view binding reference to {@link R.id#btn_select_plan}.
   */
  @NonNull
  public final Button btnSelectPlan;
  /**
   * A view binding reference to {@link R.id#layout_pricing_plan_card_border}.
   */
  @NonNull
  public final ConstraintLayout layoutPricingPlanCardBorder;
  /**
   * A view binding reference to {@link R.id#layout_pricing_plan_top_bar}.
   */
  @NonNull
  public final ConstraintLayout layoutPricingPlanTopBar;
  /**
   * A view binding reference to {@link R.id#plan_select_container}.
   */
  @NonNull
  public final ConstraintLayout planSelectContainer;
  /**
   * A view binding reference to {@link R.id#rv_plan_features}.
   */
  @NonNull
  public final RecyclerView rvPlanFeatures;
  /**
   * A view binding reference to {@link R.id#tv_current_plan}.
   */
  @NonNull
  public final TextView tvCurrentPlan;
  /**
   * A view binding reference to {@link R.id#tv_month}.
   */
  @NonNull
  public final TextView tvMonth;
  /**
   * A view binding reference to {@link R.id#tv_monthly_cost}.
   */
  @NonNull
  public final TextView tvMonthlyCost;
  /**
   * A view binding reference to {@link R.id#tv_service_name}.
   */
  @NonNull
  public final TextView tvServiceName;

  private PricingPlanListItemBinding(@NonNull CardView rootView,
      @NonNull TextView btnChangeThisPlan, @NonNull Button btnSelectPlan,
      @NonNull ConstraintLayout layoutPricingPlanCardBorder,
      @NonNull ConstraintLayout layoutPricingPlanTopBar,
      @NonNull ConstraintLayout planSelectContainer, @NonNull RecyclerView rvPlanFeatures,
      @NonNull TextView tvCurrentPlan, @NonNull TextView tvMonth, @NonNull TextView tvMonthlyCost,
      @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.btnChangeThisPlan = btnChangeThisPlan;
    this.btnSelectPlan = btnSelectPlan;
    this.layoutPricingPlanCardBorder = layoutPricingPlanCardBorder;
    this.layoutPricingPlanTopBar = layoutPricingPlanTopBar;
    this.planSelectContainer = planSelectContainer;
    this.rvPlanFeatures = rvPlanFeatures;
    this.tvCurrentPlan = tvCurrentPlan;
    this.tvMonth = tvMonth;
    this.tvMonthlyCost = tvMonthlyCost;
    this.tvServiceName = tvServiceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding with the root {@link CardView} view of {@link CardView}.
   */
  @NonNull
  public static PricingPlanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding with the root {@link CardView} view of {@link CardView}.
   */
  @NonNull
  public static PricingPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the addView below does the attaching, so parent is used only for
    // layout params when attachToParent is false. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.pricing_plan_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding with the root {@link CardView} view of {@link CardView}.
   */
  @NonNull
  public static PricingPlanListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ten lookups in field order. id always holds the id being looked up, so the first missing
    // view, not the last, ends up in the message.
    missingId: {
      id = R.id.btn_change_this_plan;
      // Declared as TextView, so the layout may use any TextView subclass here, a Button included.
      // btnSelectPlan is stricter: its view must be a Button or the assignment throws
      // ClassCastException.
      TextView btnChangeThisPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeThisPlan == null) {
        break missingId;
      }

      id = R.id.btn_select_plan;
      Button btnSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan == null) {
        break missingId;
      }

      id = R.id.layout_pricing_plan_card_border;
      // The three ConstraintLayout containers are separate required views; a matching type alone
      // does not satisfy the lookup, the id must match too.
      ConstraintLayout layoutPricingPlanCardBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricingPlanCardBorder == null) {
        break missingId;
      }

      id = R.id.layout_pricing_plan_top_bar;
      ConstraintLayout layoutPricingPlanTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricingPlanTopBar == null) {
        break missingId;
      }

      id = R.id.plan_select_container;
      ConstraintLayout planSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (planSelectContainer == null) {
        break missingId;
      }

      id = R.id.rv_plan_features;
      RecyclerView rvPlanFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanFeatures == null) {
        break missingId;
      }

      id = R.id.tv_current_plan;
      TextView tvCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlan == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_monthly_cost;
      TextView tvMonthlyCost = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyCost == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView. This is checked only after every
      // child lookup succeeded.
      return new PricingPlanListItemBinding((CardView) rootView, btnChangeThisPlan, btnSelectPlan,
          layoutPricingPlanCardBorder, layoutPricingPlanTopBar, planSelectContainer, rvPlanFeatures,
          tvCurrentPlan, tvMonth, tvMonthlyCost, tvServiceName);
    }
    // Reached only through a break from the block above. getResourceName throws
    // Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
