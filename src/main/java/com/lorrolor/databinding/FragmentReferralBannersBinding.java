/*
 * Wraps the fragment_referral_banners layout in typed view references. inflate builds the view
 * tree, and bind looks up five required children by id before handing them to the private
 * constructor. Because bind is the only path to the constructor, a returned binding never holds a
 * null view. A missing view instead raises an exception that names its id. getRoot returns the top
 * ConstraintLayout for the caller to attach or return.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentReferralBannersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRefreshBanners;

  @NonNull
  public final ConstraintLayout noInternetContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewReferralBanners;

  @NonNull
  public final TextView tvNoInternet;

  private FragmentReferralBannersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefreshBanners, @NonNull ConstraintLayout noInternetContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerviewReferralBanners,
      @NonNull TextView tvNoInternet) {
    this.rootView = rootView;
    this.btnRefreshBanners = btnRefreshBanners;
    this.noInternetContainer = noInternetContainer;
    this.progressBar = progressBar;
    this.recyclerviewReferralBanners = recyclerviewReferralBanners;
    this.tvNoInternet = tvNoInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBannersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_referral_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBannersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block at the first missing view, and the return at its end runs only
    // when all five lookups succeed. The code after the block therefore runs only on failure, with
    // id still holding the failed lookup's id.
    missingId: {
      id = R.id.btn_refresh_banners;
      Button btnRefreshBanners = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshBanners == null) {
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

      id = R.id.recyclerview_referral_banners;
      RecyclerView recyclerviewReferralBanners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewReferralBanners == null) {
        break missingId;
      }

      id = R.id.tv_no_internet;
      TextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentReferralBannersBinding((ConstraintLayout) rootView, btnRefreshBanners,
          noInternetContainer, progressBar, recyclerviewReferralBanners, tvNoInternet);
    }
    // Example: if progress_bar is absent, its break skips the two remaining lookups, and the
    // message ends with progress_bar's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
