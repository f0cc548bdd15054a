/*
 * Wraps the fragment_referral_status layout in typed references to ten required views. Two of them
 * are not plain views but ReferralStatusItemBinding objects, built by binding the rows found at
 * item_total_referrals and item_unpaid_referrals. inflate creates the tree, and bind checks each
 * id in order, wrapping the two rows as it goes, before the private constructor stores everything.
 * The first missing id aborts the whole bind with an exception that names it, so no partly filled
 * binding is ever returned. getRoot exposes the top ConstraintLayout.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentReferralStatusBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the root view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ConstraintLayout containerExistingUser;

  @NonNull
  public final ConstraintLayout containerNewUser;

  @NonNull
  public final CardView itemEarningsContainer;

  /**
   * A nested binding rather than a view: callers reach this row's own views through it, and its
   * root is the view found at item_total_referrals.
   */
  @NonNull
  public final ReferralStatusItemBinding itemTotalReferrals;

  @NonNull
  public final ReferralStatusItemBinding itemUnpaidReferrals;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEarningsAmount;

  @NonNull
  public final TextView tvStatusText;

  private FragmentReferralStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull ConstraintLayout containerExistingUser, @NonNull ConstraintLayout containerNewUser,
      @NonNull CardView itemEarningsContainer, @NonNull ReferralStatusItemBinding itemTotalReferrals,
      @NonNull ReferralStatusItemBinding itemUnpaidReferrals, @NonNull ImageView ivHeaderImage,
      @NonNull ProgressBar progressBar, @NonNull TextView tvEarningsAmount,
      @NonNull TextView tvStatusText) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.containerExistingUser = containerExistingUser;
    this.containerNewUser = containerNewUser;
    this.itemEarningsContainer = itemEarningsContainer;
    this.itemTotalReferrals = itemTotalReferrals;
    this.itemUnpaidReferrals = itemUnpaidReferrals;
    this.ivHeaderImage = ivHeaderImage;
    this.progressBar = progressBar;
    this.tvEarningsAmount = tvEarningsAmount;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns the layout's own root. The optional parent only
    // contributes layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_referral_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, so the return inside is reached only when all
    // ten views are found. The code after the block runs only on failure, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.container_existing_user;
      ConstraintLayout containerExistingUser = ViewBindings.findChildViewById(rootView, id);
      if (containerExistingUser == null) {
        break missingId;
      }

      id = R.id.container_new_user;
      ConstraintLayout containerNewUser = ViewBindings.findChildViewById(rootView, id);
      if (containerNewUser == null) {
        break missingId;
      }

      id = R.id.item_earnings_container;
      CardView itemEarningsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemEarningsContainer == null) {
        break missingId;
      }

      id = R.id.item_total_referrals;
      // Looked up as a plain View because only its presence is checked here. Its contents are
      // bound on the next step.
      View itemTotalReferrals = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalReferrals == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. The
      // constructor stores binditemTotalReferrals, not the raw view.
      ReferralStatusItemBinding binditemTotalReferrals = ReferralStatusItemBinding.bind(itemTotalReferrals);

      id = R.id.item_unpaid_referrals;
      View itemUnpaidReferrals = ViewBindings.findChildViewById(rootView, id);
      if (itemUnpaidReferrals == null) {
        break missingId;
      }
      // Same pattern for the unpaid row; id is set to item_unpaid_referrals before its lookup, so
      // a missing row is reported under its own name.
      ReferralStatusItemBinding binditemUnpaidReferrals = ReferralStatusItemBinding.bind(itemUnpaidReferrals);

      id = R.id.iv_header_image;
      ImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_earnings_amount;
      TextView tvEarningsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsAmount == null) {
        break missingId;
      }

      id = R.id.tv_status_text;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      // Needs the layout's top element to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentReferralStatusBinding((ConstraintLayout) rootView, btnApply,
          containerExistingUser, containerNewUser, itemEarningsContainer, binditemTotalReferrals,
          binditemUnpaidReferrals, ivHeaderImage, progressBar, tvEarningsAmount, tvStatusText);
    }
    // Example: if item_unpaid_referrals is missing, the total-referrals row has already been
    // wrapped but is dropped when this exception is thrown. The message names
    // item_unpaid_referrals, because id was set to it just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
