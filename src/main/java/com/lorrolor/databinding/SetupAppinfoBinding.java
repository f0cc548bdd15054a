/*
 * Wraps the setup_appinfo layout so callers reach its twelve child views through typed final
 * fields instead of repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which end in bind, or hands an already inflated root straight to bind. bind
 * resolves every view before it calls the constructor, so a binding that exists has every field
 * non-null. The first id that is not found stops binding with a NullPointerException that names
 * that id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupAppinfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; bind casts it to ScrollView, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnImagepicker;

  @NonNull
  public final ChipGroup cgKeyword;

  @NonNull
  public final TextInputEditText edAppname;

  @NonNull
  public final TextInputEditText edKeyword;

  @NonNull
  public final TextInputEditText edLongdesc;

  @NonNull
  public final TextInputEditText edShortdesc;

  @NonNull
  public final ImageView ivAppicon;

  @NonNull
  public final TextInputLayout tilKeyword;

  @NonNull
  public final TextInputLayout tilLong;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilShort;

  @NonNull
  public final LinearLayout viewAppinfo;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private SetupAppinfoBinding(@NonNull ScrollView rootView, @NonNull Button btnImagepicker,
      @NonNull ChipGroup cgKeyword, @NonNull TextInputEditText edAppname,
      @NonNull TextInputEditText edKeyword, @NonNull TextInputEditText edLongdesc,
      @NonNull TextInputEditText edShortdesc, @NonNull ImageView ivAppicon,
      @NonNull TextInputLayout tilKeyword, @NonNull TextInputLayout tilLong,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilShort,
      @NonNull LinearLayout viewAppinfo) {
    this.rootView = rootView;
    this.btnImagepicker = btnImagepicker;
    this.cgKeyword = cgKeyword;
    this.edAppname = edAppname;
    this.edKeyword = edKeyword;
    this.edLongdesc = edLongdesc;
    this.edShortdesc = edShortdesc;
    this.ivAppicon = ivAppicon;
    this.tilKeyword = tilKeyword;
    this.tilLong = tilLong;
    this.tilName = tilName;
    this.tilShort = tilShort;
    this.viewAppinfo = viewAppinfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupAppinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupAppinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so that inflate returns the layout's own root
    // rather than parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.setup_appinfo, parent, false);
    // Attaching is done by hand afterwards; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupAppinfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this labeled block leaves id
    // naming the view that was absent; lookups run in the order below, and only the first failure
    // is reported.
    missingId: {
      id = R.id.btn_imagepicker;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup; a view with this id but another class throws
      // ClassCastException on assignment.
      Button btnImagepicker = ViewBindings.findChildViewById(rootView, id);
      if (btnImagepicker == null) {
        break missingId;
      }

      id = R.id.cg_keyword;
      ChipGroup cgKeyword = ViewBindings.findChildViewById(rootView, id);
      if (cgKeyword == null) {
        break missingId;
      }

      id = R.id.ed_appname;
      TextInputEditText edAppname = ViewBindings.findChildViewById(rootView, id);
      if (edAppname == null) {
        break missingId;
      }

      id = R.id.ed_keyword;
      TextInputEditText edKeyword = ViewBindings.findChildViewById(rootView, id);
      if (edKeyword == null) {
        break missingId;
      }

      id = R.id.ed_longdesc;
      TextInputEditText edLongdesc = ViewBindings.findChildViewById(rootView, id);
      if (edLongdesc == null) {
        break missingId;
      }

      id = R.id.ed_shortdesc;
      TextInputEditText edShortdesc = ViewBindings.findChildViewById(rootView, id);
      if (edShortdesc == null) {
        break missingId;
      }

      id = R.id.iv_appicon;
      ImageView ivAppicon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppicon == null) {
        break missingId;
      }

      id = R.id.til_keyword;
      TextInputLayout tilKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyword == null) {
        break missingId;
      }

      id = R.id.til_long;
      TextInputLayout tilLong = ViewBindings.findChildViewById(rootView, id);
      if (tilLong == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.til_short;
      TextInputLayout tilShort = ViewBindings.findChildViewById(rootView, id);
      if (tilShort == null) {
        break missingId;
      }

      id = R.id.view_appinfo;
      LinearLayout viewAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAppinfo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new SetupAppinfoBinding((ScrollView) rootView, btnImagepicker, cgKeyword, edAppname,
          edKeyword, edLongdesc, edShortdesc, ivAppicon, tilKeyword, tilLong, tilName, tilShort,
          viewAppinfo);
    }
    // Example: if the first six views are found and iv_appicon is not, id still holds
    // R.id.iv_appicon and getResourceName gives a full name ending in :id/iv_appicon, which
    // follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
