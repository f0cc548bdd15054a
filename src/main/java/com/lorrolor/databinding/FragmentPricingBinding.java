/*
 * Ties the views of the fragment_pricing layout to typed fields so callers avoid repeated lookups.
 * Callers use one of the inflate overloads or call bind on an already inflated view. Each inflate
 * ends in bind, which either returns an instance with every field set or throws, naming the first
 * absent id. The CoordinatorLayout root also serves as pricingPlanContainer.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentPricingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout pricingFragmentContainer;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than searching for a
   * child.
   */
  @NonNull
  public final CoordinatorLayout pricingPlanContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPricingPlans;

  private FragmentPricingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout pricingFragmentContainer,
      @NonNull CoordinatorLayout pricingPlanContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPricingPlans) {
    this.rootView = rootView;
    this.pricingFragmentContainer = pricingFragmentContainer;
    this.pricingPlanContainer = pricingPlanContainer;
    this.progressBar = progressBar;
    this.rvPricingPlans = rvPricingPlans;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params and bind gets the bare root;
    // attaching is done by hand below, and a true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPricingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view, which the code after the block turns into an error.
    missingId: {
      id = R.id.pricing_fragment_container;
      ConstraintLayout pricingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pricingFragmentContainer == null) {
        break missingId;
      }

      // This cast needs the inflated root to be a CoordinatorLayout; any other root class throws
      // ClassCastException here.
      CoordinatorLayout pricingPlanContainer = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_pricing_plans;
      RecyclerView rvPricingPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPricingPlans == null) {
        break missingId;
      }

      return new FragmentPricingBinding((CoordinatorLayout) rootView, pricingFragmentContainer,
          pricingPlanContainer, progressBar, rvPricingPlans);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the id that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
