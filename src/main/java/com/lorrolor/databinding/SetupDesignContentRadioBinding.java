/*
 * Wraps the setup_design_content_radio layout, whose root must be a ScrollView, in an object with
 * five typed fields for its required child views. Both inflate overloads inflate the layout and
 * call bind on the root. bind checks each id in a fixed order and returns a populated object only
 * if none of the lookups come back null. The first failed lookup stops the search and raises an
 * exception carrying that id's resource name.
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

public final class SetupDesignContentRadioBinding implements ViewBinding {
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
   * The constructor is private, so objects come only from bind, after each view has been found.
   */
  private SetupDesignContentRadioBinding(@NonNull ScrollView rootView,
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
  public static SetupDesignContentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupDesignContentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params, but attachment happens below and only
    // when attachToParent is true. In that case a null parent makes addView throw.
    View root = inflater.inflate(R.layout.setup_design_content_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupDesignContentRadioBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that after a break it still identifies the missing view.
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

      // This cast requires the root to be a ScrollView and otherwise throws a ClassCastException.
      return new SetupDesignContentRadioBinding((ScrollView) rootView, btnImagepickerMain,
          cbShowTabName, edName, ivMain, tilName);
    }
    // Only a break reaches this line. For example, if btn_imagepicker_main and iv_main are both
    // absent, the message names btn_imagepicker_main, the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
