/*
 * Binds the fragment_pricing_order_confirmation layout to typed fields: a ConstraintLayout root
 * holding a return button, a header image, two message texts and a setup-account text. inflate
 * creates the views and calls bind, which looks up the five children in order and throws a
 * NullPointerException naming the first absent id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentPricingOrderConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReturn;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final TextView tvOrderConfirmHeader;

  @NonNull
  public final TextView tvOrderConfirmMessage;

  @NonNull
  public final TextView tvSetupAccountLink;

  /**
   * Private; only bind calls it, after every view is confirmed non-null.
   */
  private FragmentPricingOrderConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReturn, @NonNull ImageView ivHeaderImage,
      @NonNull TextView tvOrderConfirmHeader, @NonNull TextView tvOrderConfirmMessage,
      @NonNull TextView tvSetupAccountLink) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.ivHeaderImage = ivHeaderImage;
    this.tvOrderConfirmHeader = tvOrderConfirmHeader;
    this.tvOrderConfirmMessage = tvOrderConfirmMessage;
    this.tvSetupAccountLink = tvSetupAccountLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPricingOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPricingOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; addView below attaches when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pricing_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPricingOrderConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step skips the return and leaves id set to the view that was not found, so
    // when several are absent the check order decides which id is reported.
    missingId: {
      id = R.id.btn_return;
      Button btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.iv_header_image;
      ImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.tv_order_confirm_header;
      TextView tvOrderConfirmHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderConfirmHeader == null) {
        break missingId;
      }

      id = R.id.tv_order_confirm_message;
      TextView tvOrderConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderConfirmMessage == null) {
        break missingId;
      }

      id = R.id.tv_setup_account_link;
      TextView tvSetupAccountLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupAccountLink == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new FragmentPricingOrderConfirmationBinding((ConstraintLayout) rootView, btnReturn,
          ivHeaderImage, tvOrderConfirmHeader, tvOrderConfirmMessage, tvSetupAccountLink);
    }
    // Turns the numeric id into its package:type/entry name so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
