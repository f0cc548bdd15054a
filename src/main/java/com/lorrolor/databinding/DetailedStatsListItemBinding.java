/*
 * Binds detailed_stats_list_item, a ConstraintLayout with one ImageView and nine TextViews. Four
 * of these pair a value with a label, for amount, comments, date and description, plus an app
 * name. Callers either inflate it or pass an existing root to bind; either way bind looks up all
 * ten children in field order and returns a binding only when each is present. The fields hold
 * fixed references to those views, so later updates to the same row reuse them without searching
 * the tree again.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class DetailedStatsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppImageDetailedStats;

  /**
   * Each value view has a separate label view, and both are required. A layout with the value but
   * no label still fails bind.
   */
  @NonNull
  public final TextView tvAmountDetailedStats;

  @NonNull
  public final TextView tvAmountLabelDetailedStats;

  @NonNull
  public final TextView tvAppNameDetailedStats;

  @NonNull
  public final TextView tvCommentsDetailedStats;

  @NonNull
  public final TextView tvCommentsLabelDetailedStats;

  @NonNull
  public final TextView tvDateDetailedStats;

  @NonNull
  public final TextView tvDateLabelDetailedStats;

  @NonNull
  public final TextView tvDescriptionDetailedStats;

  @NonNull
  public final TextView tvDescriptionLabelDetailedStats;

  /**
   * Private so that only bind, after checking every view, can create an instance.
   */
  private DetailedStatsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppImageDetailedStats, @NonNull TextView tvAmountDetailedStats,
      @NonNull TextView tvAmountLabelDetailedStats, @NonNull TextView tvAppNameDetailedStats,
      @NonNull TextView tvCommentsDetailedStats, @NonNull TextView tvCommentsLabelDetailedStats,
      @NonNull TextView tvDateDetailedStats, @NonNull TextView tvDateLabelDetailedStats,
      @NonNull TextView tvDescriptionDetailedStats,
      @NonNull TextView tvDescriptionLabelDetailedStats) {
    this.rootView = rootView;
    this.ivAppImageDetailedStats = ivAppImageDetailedStats;
    this.tvAmountDetailedStats = tvAmountDetailedStats;
    this.tvAmountLabelDetailedStats = tvAmountLabelDetailedStats;
    this.tvAppNameDetailedStats = tvAppNameDetailedStats;
    this.tvCommentsDetailedStats = tvCommentsDetailedStats;
    this.tvCommentsLabelDetailedStats = tvCommentsLabelDetailedStats;
    this.tvDateDetailedStats = tvDateDetailedStats;
    this.tvDateLabelDetailedStats = tvDateLabelDetailedStats;
    this.tvDescriptionDetailedStats = tvDescriptionDetailedStats;
    this.tvDescriptionLabelDetailedStats = tvDescriptionLabelDetailedStats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedStatsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full form with a null parent and false. The root has no parent-derived
    // layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailedStatsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; false makes the inflater return root itself instead
    // of parent.
    View root = inflater.inflate(R.layout.detailed_stats_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedStatsListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path,
    // without nested ifs.
    missingId: {
      id = R.id.iv_app_image_detailed_stats;
      ImageView ivAppImageDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (ivAppImageDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_amount_detailed_stats;
      TextView tvAmountDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDetailedStats == null) {
        break missingId;
      }

      // Example: if only tv_amount_label_detailed_stats is absent, the image and amount lookups
      // succeed, id is set to this ID, the lookup returns null and the block breaks. The exception
      // then names tv_amount_label_detailed_stats, and the six later IDs are never checked.
      id = R.id.tv_amount_label_detailed_stats;
      TextView tvAmountLabelDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLabelDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_app_name_detailed_stats;
      TextView tvAppNameDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_comments_detailed_stats;
      TextView tvCommentsDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_comments_label_detailed_stats;
      TextView tvCommentsLabelDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsLabelDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_date_detailed_stats;
      TextView tvDateDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_date_label_detailed_stats;
      TextView tvDateLabelDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabelDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_description_detailed_stats;
      TextView tvDescriptionDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionDetailedStats == null) {
        break missingId;
      }

      id = R.id.tv_description_label_detailed_stats;
      TextView tvDescriptionLabelDetailedStats = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabelDetailedStats == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a different root class throws ClassCastException
      // here, after all ten lookups passed.
      return new DetailedStatsListItemBinding((ConstraintLayout) rootView, ivAppImageDetailedStats,
          tvAmountDetailedStats, tvAmountLabelDetailedStats, tvAppNameDetailedStats,
          tvCommentsDetailedStats, tvCommentsLabelDetailedStats, tvDateDetailedStats,
          tvDateLabelDetailedStats, tvDescriptionDetailedStats, tvDescriptionLabelDetailedStats);
    }
    // Only reached via break. The message carries the resource name, e.g.
    // "com.lorrolor:id/tv_date_detailed_stats", not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
