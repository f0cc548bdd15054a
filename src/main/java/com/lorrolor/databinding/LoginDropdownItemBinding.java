/*
 * Binds one entry of a login dropdown list: a LinearLayout root with an account-name TextView and
 * a profile ImageView. inflate loads the layout, and bind looks up both children by id, throwing
 * for whichever is missing first.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class LoginDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final ImageView ivProfile;

  private LoginDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountName, @NonNull ImageView ivProfile) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.ivProfile = ivProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDropdownItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // account_name is checked before ivProfile, so if both are absent the message names
      // R.id.account_name.
      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The selected-entry binding uses the same two ids under a
      // FrameLayout root, so the two layouts cannot share one binding class.
      return new LoginDropdownItemBinding((LinearLayout) rootView, accountName, ivProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
