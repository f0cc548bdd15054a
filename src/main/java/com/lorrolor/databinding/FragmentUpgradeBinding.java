/*
 * Wraps the fragment_upgrade layout, a scroll view that holds a progress bar and two recycler
 * lists, so callers can reach those views through fields. inflate builds the tree and hands it to
 * bind. bind checks the three child ids in order and throws on the first one that is absent.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentUpgradeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar progressBarUpgrade;

  @NonNull
  public final RecyclerView rvFeaturedUpgrades;

  @NonNull
  public final RecyclerView rvUpgrades;

  /**
   * Same object as rootView, since bind assigns the cast root here instead of finding a child.
   */
  @NonNull
  public final NestedScrollView upgradeScrollview;

  private FragmentUpgradeBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressBar progressBarUpgrade, @NonNull RecyclerView rvFeaturedUpgrades,
      @NonNull RecyclerView rvUpgrades, @NonNull NestedScrollView upgradeScrollview) {
    this.rootView = rootView;
    this.progressBarUpgrade = progressBarUpgrade;
    this.rvFeaturedUpgrades = rvFeaturedUpgrades;
    this.rvUpgrades = rvUpgrades;
    this.upgradeScrollview = upgradeScrollview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach the view; when attachToParent is true it is added afterwards,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If both lists are missing, the break happens at rv_featured_upgrades because it is checked
      // before rv_upgrades, so only that id is named.
      id = R.id.progress_bar_upgrade;
      ProgressBar progressBarUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpgrade == null) {
        break missingId;
      }

      id = R.id.rv_featured_upgrades;
      RecyclerView rvFeaturedUpgrades = ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedUpgrades == null) {
        break missingId;
      }

      id = R.id.rv_upgrades;
      RecyclerView rvUpgrades = ViewBindings.findChildViewById(rootView, id);
      if (rvUpgrades == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after all three
      // lookups have succeeded.
      NestedScrollView upgradeScrollview = (NestedScrollView) rootView;

      return new FragmentUpgradeBinding((NestedScrollView) rootView, progressBarUpgrade,
          rvFeaturedUpgrades, rvUpgrades, upgradeScrollview);
    }
    // Converts the last id tried, which is the one that failed, into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
