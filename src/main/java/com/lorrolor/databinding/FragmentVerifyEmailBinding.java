/*
 * Binds the verify-email screen layout to typed view references. inflate loads the layout, and
 * bind looks up each required child by id, then either builds the holder or throws naming the
 * first id it could not find. Callers get two buttons, the banner image and its wrapper, and four
 * text views as final fields, plus the outer RelativeLayout through getRoot.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnResend;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llBannerWrapper;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvVerifyEmail;

  @NonNull
  public final TextView tvVerifyEmail2;

  @NonNull
  public final TextView tvVerifyLabel;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all eight
   * lookups succeed; that is why every field can be non-null.
   */
  private FragmentVerifyEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton btnResend,
      @NonNull ImageView ivBanner, @NonNull LinearLayout llBannerWrapper,
      @NonNull TextView tvEmail, @NonNull TextView tvVerifyEmail, @NonNull TextView tvVerifyEmail2,
      @NonNull TextView tvVerifyLabel) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnResend = btnResend;
    this.ivBanner = ivBanner;
    this.llBannerWrapper = llBannerWrapper;
    this.tvEmail = tvEmail;
    this.tvVerifyEmail = tvVerifyEmail;
    this.tvVerifyEmail2 = tvVerifyEmail2;
    this.tvVerifyLabel = tvVerifyLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout attributes do not become layout params and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so parent only supplies
    // layout params. addView below does the attach, and a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw below and skips
    // the constructor.
    missingId: {
      // id is set before each search so that after a break it still holds the failed id. For
      // example, it is R.id.btnResend when btnLogin is found but btnResend is not.
      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnResend;
      AppCompatButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.llBannerWrapper;
      LinearLayout llBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llBannerWrapper == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvVerifyEmail;
      TextView tvVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyEmail == null) {
        break missingId;
      }

      id = R.id.tvVerifyEmail2;
      TextView tvVerifyEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyEmail2 == null) {
        break missingId;
      }

      id = R.id.tvVerifyLabel;
      TextView tvVerifyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyLabel == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new FragmentVerifyEmailBinding((RelativeLayout) rootView, btnLogin, btnResend, ivBanner,
          llBannerWrapper, tvEmail, tvVerifyEmail, tvVerifyEmail2, tvVerifyLabel);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
