/*
 * Wraps the setup_design_content_main layout, whose root must be a ScrollView, in an object with
 * one typed field per required child view. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up seven child views by id in a fixed order. It builds the object only
 * if every lookup succeeds, and otherwise throws an exception naming the first id it could not
 * find.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupDesignContentMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnImagepickerMain;

  @NonNull
  public final Button btnImagepickerMini;

  @NonNull
  public final CheckBox cbShowTabName;

  @NonNull
  public final TextInputEditText edName;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivMini;

  @NonNull
  public final TextInputLayout tilName;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private SetupDesignContentMainBinding(@NonNull ScrollView rootView,
      @NonNull Button btnImagepickerMain, @NonNull Button btnImagepickerMini,
      @NonNull CheckBox cbShowTabName, @NonNull TextInputEditText edName,
      @NonNull ImageView ivMain, @NonNull ImageView ivMini, @NonNull TextInputLayout tilName) {
    this.rootView = rootView;
    this.btnImagepickerMain = btnImagepickerMain;
    this.btnImagepickerMini = btnImagepickerMini;
    this.cbShowTabName = cbShowTabName;
    this.edName = edName;
    this.ivMain = ivMain;
    this.ivMini = ivMini;
    this.tilName = tilName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupDesignContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupDesignContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here while attach is false so the inflater can still apply the parent's
    // layout params to the root. When attachToParent is true, the root is added on the next lines
    // instead, so parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.setup_design_content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupDesignContentMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the labeled block it
    // still names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_imagepicker_main;
      Button btnImagepickerMain = ViewBindings.findChildViewById(rootView, id);
      if (btnImagepickerMain == null) {
        break missingId;
      }

      id = R.id.btn_imagepicker_mini;
      Button btnImagepickerMini = ViewBindings.findChildViewById(rootView, id);
      if (btnImagepickerMini == null) {
        break missingId;
      }

      id = R.id.cb_show_tab_name;
      CheckBox cbShowTabName = ViewBindings.findChildViewById(rootView, id);
      if (cbShowTabName == null) {
        break missingId;
      }

      id = R.id.ed_name;
      TextInputEditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.iv_mini;
      ImageView ivMini = ViewBindings.findChildViewById(rootView, id);
      if (ivMini == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      // Throws a ClassCastException if the bound root is not a ScrollView.
      return new SetupDesignContentMainBinding((ScrollView) rootView, btnImagepickerMain,
          btnImagepickerMini, cbShowTabName, edName, ivMain, ivMini, tilName);
    }
    // This point is reached only through a break. For example, if both btn_imagepicker_mini and
    // iv_main are absent, id still holds btn_imagepicker_mini because that id is checked first,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
