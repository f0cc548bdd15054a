/*
 * Wraps the fragment_upgrade_detail layout, whose root is a scroll view, and exposes a buy button,
 * an image button, a picture, two guidelines and several description, price and date texts through
 * final fields. inflate builds the tree and delegates to bind. bind finds every child view in a
 * fixed order and treats the root itself as the scrollView field. It throws, naming the first
 * missing id, if any lookup fails.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentUpgradeDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBuyUpgrade;

  /**
   * The guidelines are required like every other view: if either id is absent, bind throws rather
   * than leaving the field null.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageButton ibGooglePlay;

  @NonNull
  public final ImageView ivUpgradePicture;

  /**
   * Same object as rootView, since bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDatePurchased;

  @NonNull
  public final TextView tvFixCost;

  @NonNull
  public final TextView tvLongDesc;

  @NonNull
  public final TextView tvSeeItLive;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvShortDesc;

  @NonNull
  public final TextView tvStrikethroughPrice;

  private FragmentUpgradeDetailBinding(@NonNull ScrollView rootView,
      @NonNull Button btnBuyUpgrade, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageButton ibGooglePlay,
      @NonNull ImageView ivUpgradePicture, @NonNull ScrollView scrollView,
      @NonNull TextView tvDatePurchased, @NonNull TextView tvFixCost, @NonNull TextView tvLongDesc,
      @NonNull TextView tvSeeItLive, @NonNull TextView tvServiceName, @NonNull TextView tvShortDesc,
      @NonNull TextView tvStrikethroughPrice) {
    this.rootView = rootView;
    this.btnBuyUpgrade = btnBuyUpgrade;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ibGooglePlay = ibGooglePlay;
    this.ivUpgradePicture = ivUpgradePicture;
    this.scrollView = scrollView;
    this.tvDatePurchased = tvDatePurchased;
    this.tvFixCost = tvFixCost;
    this.tvLongDesc = tvLongDesc;
    this.tvSeeItLive = tvSeeItLive;
    this.tvServiceName = tvServiceName;
    this.tvShortDesc = tvShortDesc;
    this.tvStrikethroughPrice = tvStrikethroughPrice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to inflate; with attachToParent true the view is added below, which
    // requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upgrade_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block on any missing view skips the return, so every field passed to
    // the constructor is non-null.
    missingId: {
      // Order decides what is reported: with btn_buy_upgrade present but both guideline_end and
      // tv_long_desc absent, id holds R.id.guideline_end at the break.
      id = R.id.btn_buy_upgrade;
      Button btnBuyUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyUpgrade == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ib_google_play;
      ImageButton ibGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (ibGooglePlay == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_picture;
      ImageView ivUpgradePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradePicture == null) {
        break missingId;
      }

      // This cast sits mid-sequence: a root that is not a ScrollView throws ClassCastException
      // only after the first five lookups succeed, while an earlier miss throws
      // NullPointerException first.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_date_purchased;
      TextView tvDatePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePurchased == null) {
        break missingId;
      }

      id = R.id.tv_fix_cost;
      TextView tvFixCost = ViewBindings.findChildViewById(rootView, id);
      if (tvFixCost == null) {
        break missingId;
      }

      id = R.id.tv_long_desc;
      TextView tvLongDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLongDesc == null) {
        break missingId;
      }

      id = R.id.tv_see_it_live;
      TextView tvSeeItLive = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeItLive == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_short_desc;
      TextView tvShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDesc == null) {
        break missingId;
      }

      id = R.id.tv_strikethrough_price;
      TextView tvStrikethroughPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStrikethroughPrice == null) {
        break missingId;
      }

      return new FragmentUpgradeDetailBinding((ScrollView) rootView, btnBuyUpgrade, guidelineEnd,
          guidelineStart, ibGooglePlay, ivUpgradePicture, scrollView, tvDatePurchased, tvFixCost,
          tvLongDesc, tvSeeItLive, tvServiceName, tvShortDesc, tvStrikethroughPrice);
    }
    // id still holds the failed id, which getResourceName turns into a readable package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
