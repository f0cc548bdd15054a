/*
 * Wraps the fragment_referral_detailed_stats layout in typed references to seven required views,
 * including a RecyclerView, the NestedScrollView around the content and two status texts. inflate
 * creates the tree and calls bind. bind resolves each view by id in a fixed order and only then
 * calls the private constructor. A returned binding therefore has every field set. A missing view
 * stops binding with an exception naming the first id that could not be found, and getRoot returns
 * the top ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentReferralDetailedStatsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; it is the view passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRefreshDetailedStats;

  @NonNull
  public final ConstraintLayout noInternetContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewReferralDetailedStats;

  @NonNull
  public final NestedScrollView scrollviewReferralDetailedStats;

  @NonNull
  public final TextView tvNoInternet;

  @NonNull
  public final TextView tvNoReferrals;

  private FragmentReferralDetailedStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefreshDetailedStats, @NonNull ConstraintLayout noInternetContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerviewReferralDetailedStats,
      @NonNull NestedScrollView scrollviewReferralDetailedStats, @NonNull TextView tvNoInternet,
      @NonNull TextView tvNoReferrals) {
    this.rootView = rootView;
    this.btnRefreshDetailedStats = btnRefreshDetailedStats;
    this.noInternetContainer = noInternetContainer;
    this.progressBar = progressBar;
    this.recyclerviewReferralDetailedStats = recyclerviewReferralDetailedStats;
    this.scrollviewReferralDetailedStats = scrollviewReferralDetailedStats;
    this.tvNoInternet = tvNoInternet;
    this.tvNoReferrals = tvNoReferrals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralDetailedStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree unattached, so adding it to a container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralDetailedStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params because attach is false. The root is added
    // by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_referral_detailed_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralDetailedStatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups run in order, and the first null one breaks out of the block, so later lookups
    // are skipped and id keeps the failed id. Falling through to the code after the block happens
    // only through such a break.
    missingId: {
      id = R.id.btn_refresh_detailed_stats;
      Button btnRefreshDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshDetailedStats == null) {
        break missingId;
      }

      id = R.id.no_internet_container;
      ConstraintLayout noInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInternetContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_referral_detailed_stats;
      RecyclerView recyclerviewReferralDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewReferralDetailedStats == null) {
        break missingId;
      }

      // The scroll view is required in its own right; finding the RecyclerView does not stand in
      // for it, and either one missing fails the bind.
      id = R.id.scrollview_referral_detailed_stats;
      NestedScrollView scrollviewReferralDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewReferralDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_no_internet;
      TextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      id = R.id.tv_no_referrals;
      TextView tvNoReferrals = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReferrals == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a ConstraintLayout; otherwise
      // ClassCastException is thrown after all lookups have already passed.
      return new FragmentReferralDetailedStatsBinding((ConstraintLayout) rootView,
          btnRefreshDetailedStats, noInternetContainer, progressBar, recyclerviewReferralDetailedStats,
          scrollviewReferralDetailedStats, tvNoInternet, tvNoReferrals);
    }
    // Example: if only tv_no_referrals is absent, the six earlier lookups succeed and the last one
    // breaks. id then holds tv_no_referrals, and the NullPointerException message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
