/*
 * Turns the fragment_login layout into one object holding typed, non-null references to its
 * ScrollView root and to sixteen views: buttons, image views, progress bars, two
 * TextInputEditTexts, a TextView, a VideoView and the layouts and scroll containers around them.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up fifteen
 * views by ID in a fixed order, takes the root itself as loginFragmentContainer, and constructs
 * the binding only when every lookup succeeded; otherwise it throws, naming the first absent ID.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; only bind can create
 * instances, because the constructor is private.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnSignup;

  @NonNull
  public final FrameLayout flBannerProgressBarWrapper;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivVolumeIndicator;

  @NonNull
  public final LinearLayout llBannerWrapper;

  /**
   * Not found by ID but taken from the root itself, so it can never be the cause of a missing-view
   * error.
   */
  @NonNull
  public final ScrollView loginFragmentContainer;

  @NonNull
  public final NestedScrollView nsvScrollView;

  @NonNull
  public final ProgressBar pbBanner;

  @NonNull
  public final ProgressBar pbLogin;

  @NonNull
  public final RelativeLayout rlVideoWrapper;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextInputEditText tvPassword;

  @NonNull
  public final TextInputEditText tvUsername;

  @NonNull
  public final VideoView vvLoginBanner;

  /**
   * Stores its arguments without checks and relies on bind having rejected any null view first.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatButton btnSignup, @NonNull FrameLayout flBannerProgressBarWrapper,
      @NonNull ImageView ivBack, @NonNull ImageView ivBanner, @NonNull ImageView ivVolumeIndicator,
      @NonNull LinearLayout llBannerWrapper, @NonNull ScrollView loginFragmentContainer,
      @NonNull NestedScrollView nsvScrollView, @NonNull ProgressBar pbBanner,
      @NonNull ProgressBar pbLogin, @NonNull RelativeLayout rlVideoWrapper,
      @NonNull TextView tvForgotPassword, @NonNull TextInputEditText tvPassword,
      @NonNull TextInputEditText tvUsername, @NonNull VideoView vvLoginBanner) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.flBannerProgressBarWrapper = flBannerProgressBarWrapper;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivVolumeIndicator = ivVolumeIndicator;
    this.llBannerWrapper = llBannerWrapper;
    this.loginFragmentContainer = loginFragmentContainer;
    this.nsvScrollView = nsvScrollView;
    this.pbBanner = pbBanner;
    this.pbLogin = pbLogin;
    this.rlVideoWrapper = rlVideoWrapper;
    this.tvForgotPassword = tvForgotPassword;
    this.tvPassword = tvPassword;
    this.tvUsername = tvUsername;
    this.vvLoginBanner = vvLoginBanner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and attaching is done separately below, so root
    // is always the inflated layout root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView; unlike the content binding, that cast happens partway through
   * the lookups rather than at the end.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id tracks the ID being looked up so that the code after the block can name whichever view
      // was absent; with several absent, only the first in this order is reported.
      id = R.id.btnLogin;
      // A view with this ID but of a different class throws ClassCastException on assignment
      // instead of breaking out.
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      AppCompatButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.flBannerProgressBarWrapper;
      FrameLayout flBannerProgressBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flBannerProgressBarWrapper == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivVolumeIndicator;
      ImageView ivVolumeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeIndicator == null) {
        break missingId;
      }

      id = R.id.llBannerWrapper;
      LinearLayout llBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llBannerWrapper == null) {
        break missingId;
      }

      // This cast runs after the first seven lookups, so a non-ScrollView root throws
      // ClassCastException here, and only if all those views were present.
      ScrollView loginFragmentContainer = (ScrollView) rootView;

      id = R.id.nsvScrollView;
      NestedScrollView nsvScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nsvScrollView == null) {
        break missingId;
      }

      id = R.id.pbBanner;
      ProgressBar pbBanner = ViewBindings.findChildViewById(rootView, id);
      if (pbBanner == null) {
        break missingId;
      }

      id = R.id.pbLogin;
      ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbLogin == null) {
        break missingId;
      }

      id = R.id.rlVideoWrapper;
      RelativeLayout rlVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoWrapper == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextInputEditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextInputEditText tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.vvLoginBanner;
      VideoView vvLoginBanner = ViewBindings.findChildViewById(rootView, id);
      if (vvLoginBanner == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is passed twice, as the root and
      // as loginFragmentContainer.
      return new FragmentLoginBinding((ScrollView) rootView, btnLogin, btnSignup,
          flBannerProgressBarWrapper, ivBack, ivBanner, ivVolumeIndicator, llBannerWrapper,
          loginFragmentContainer, nsvScrollView, pbBanner, pbLogin, rlVideoWrapper, tvForgotPassword,
          tvPassword, tvUsername, vvLoginBanner);
    }
    // id still holds the failed lookup's ID, so getResourceName yields its package:type/entry
    // name, such as one ending in id/pbLogin.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
