/*
 * Wraps the setup_design_content_media layout, whose root must be a ScrollView, in an object with
 * five typed fields for its required child views. The inflate overloads inflate the layout and
 * hand its root to bind. bind resolves each id in turn and stops at the first one that is not
 * found, throwing with that id's resource name. Callers reach the views through the public fields
 * and the root through getRoot.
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

public final class SetupDesignContentMediaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnImagepickerMain;

  @NonNull
  public final CheckBox cbShowTabName;

  @NonNull
  public final TextInputEditText edName;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final TextInputLayout tilName;

  /**
   * The constructor is private, so bind is the only path to an instance, and bind never passes a
   * null view.
   */
  private SetupDesignContentMediaBinding(@NonNull ScrollView rootView,
      @NonNull Button btnImagepickerMain, @NonNull CheckBox cbShowTabName,
      @NonNull TextInputEditText edName, @NonNull ImageView ivMain,
      @NonNull TextInputLayout tilName) {
    this.rootView = rootView;
    this.btnImagepickerMain = btnImagepickerMain;
    this.cbShowTabName = cbShowTabName;
    this.edName = edName;
    this.ivMain = ivMain;
    this.tilName = tilName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupDesignContentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupDesignContentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater but is not attached here. Attaching
    // happens just below, and only when attachToParent is true, in which case parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.setup_design_content_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupDesignContentMediaBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can report which view was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_imagepicker_main;
      Button btnImagepickerMain = ViewBindings.findChildViewById(rootView, id);
      if (btnImagepickerMain == null) {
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

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws a ClassCastException.
      return new SetupDesignContentMediaBinding((ScrollView) rootView, btnImagepickerMain,
          cbShowTabName, edName, ivMain, tilName);
    }
    // Only a break gets here. For example, with ed_name and til_name both missing, the message
    // names ed_name because it is checked before til_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
