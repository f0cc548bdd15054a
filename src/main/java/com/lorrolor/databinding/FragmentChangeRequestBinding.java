/*
 * Wraps the layout fragment_change_request in a holder of five typed child views under a
 * RelativeLayout root. Callers use inflate, which builds the view tree and hands it to bind, or
 * call bind on a tree they already have. bind resolves every child by id and either returns the
 * holder or throws, naming the first id it could not find.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentChangeRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bar1;

  @NonNull
  public final TextView currentPlan;

  @NonNull
  public final TextView designCount;

  @NonNull
  public final ProgressBar progressBarRequest;

  @NonNull
  public final TextView servicePlan;

  private FragmentChangeRequestBinding(@NonNull RelativeLayout rootView, @NonNull View bar1,
      @NonNull TextView currentPlan, @NonNull TextView designCount,
      @NonNull ProgressBar progressBarRequest, @NonNull TextView servicePlan) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.currentPlan = currentPlan;
    this.designCount = designCount;
    this.progressBarRequest = progressBarRequest;
    this.servicePlan = servicePlan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout itself rather than parent, which bind
    // needs, while parent still supplies layout params; attaching happens on the next lines
    // instead.
    View root = inflater.inflate(R.layout.fragment_change_request, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view,
    // checked in the order bar_1, currentPlan, designCount, progress_bar_request, servicePlan.
    missingId: {
      id = R.id.bar_1;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.currentPlan;
      TextView currentPlan = ViewBindings.findChildViewById(rootView, id);
      if (currentPlan == null) {
        break missingId;
      }

      id = R.id.designCount;
      TextView designCount = ViewBindings.findChildViewById(rootView, id);
      if (designCount == null) {
        break missingId;
      }

      id = R.id.progress_bar_request;
      ProgressBar progressBarRequest = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRequest == null) {
        break missingId;
      }

      id = R.id.servicePlan;
      TextView servicePlan = ViewBindings.findChildViewById(rootView, id);
      if (servicePlan == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new FragmentChangeRequestBinding((RelativeLayout) rootView, bar1, currentPlan,
          designCount, progressBarRequest, servicePlan);
    }
    // getResourceName turns the numeric id into its full name, so the exception message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
