/*
 * Binds the setup_blog layout: a FrameLayout root holding fourteen child views, among them a
 * RichEditor, a RecyclerView and a scrim FrameLayout, plus the included toolbar_rte section.
 * Callers get an instance from an inflate overload or by calling bind on an existing root; bind
 * finds each view in a fixed order and only then calls the private constructor. The included
 * section is wrapped in its own ToolbarRteBinding, so its inner views are reached through
 * toolbarRte rather than directly. Any id that is not found ends binding with a
 * NullPointerException naming it.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.wasabeef.richeditor.RichEditor;

public final class SetupBlogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnImagepickerMain;

  @NonNull
  public final ChipGroup cgKeyword;

  @NonNull
  public final TextInputEditText edHeadline;

  @NonNull
  public final TextInputEditText edKeyword;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout scrim;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tilKeyword;

  @NonNull
  public final TextInputLayout tilName;

  /**
   * Nested binding made by ToolbarRteBinding.bind from the toolbar_rte view, not a view itself.
   */
  @NonNull
  public final ToolbarRteBinding toolbarRte;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final MaterialButton tvDateTime;

  @NonNull
  public final LinearLayout viewHtmlholder;

  private SetupBlogBinding(@NonNull FrameLayout rootView, @NonNull Button btnImagepickerMain,
      @NonNull ChipGroup cgKeyword, @NonNull TextInputEditText edHeadline,
      @NonNull TextInputEditText edKeyword, @NonNull RichEditor editor, @NonNull ImageView ivMain,
      @NonNull RecyclerView rvList, @NonNull FrameLayout scrim, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout tilKeyword, @NonNull TextInputLayout tilName,
      @NonNull ToolbarRteBinding toolbarRte, @NonNull TextView tvBody,
      @NonNull MaterialButton tvDateTime, @NonNull LinearLayout viewHtmlholder) {
    this.rootView = rootView;
    this.btnImagepickerMain = btnImagepickerMain;
    this.cgKeyword = cgKeyword;
    this.edHeadline = edHeadline;
    this.edKeyword = edKeyword;
    this.editor = editor;
    this.ivMain = ivMain;
    this.rvList = rvList;
    this.scrim = scrim;
    this.scrollView = scrollView;
    this.tilKeyword = tilKeyword;
    this.tilName = tilName;
    this.toolbarRte = toolbarRte;
    this.tvBody = tvBody;
    this.tvDateTime = tvDateTime;
    this.viewHtmlholder = viewHtmlholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned view is the layout root; parent, when
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.setup_blog, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBlogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on break it names the view that was missing; the first
    // failure in this order is the one reported.
    missingId: {
      id = R.id.btn_imagepicker_main;
      // The generic return is cast to the declared type, so a view with this id but another class
      // throws ClassCastException here.
      Button btnImagepickerMain = ViewBindings.findChildViewById(rootView, id);
      if (btnImagepickerMain == null) {
        break missingId;
      }

      id = R.id.cg_keyword;
      ChipGroup cgKeyword = ViewBindings.findChildViewById(rootView, id);
      if (cgKeyword == null) {
        break missingId;
      }

      id = R.id.ed_headline;
      TextInputEditText edHeadline = ViewBindings.findChildViewById(rootView, id);
      if (edHeadline == null) {
        break missingId;
      }

      id = R.id.ed_keyword;
      TextInputEditText edKeyword = ViewBindings.findChildViewById(rootView, id);
      if (edKeyword == null) {
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scrim;
      FrameLayout scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = com.zhihu.matisse.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.til_keyword;
      TextInputLayout tilKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyword == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.toolbar_rte;
      // Looked up as a plain View because this step checks only its presence; its inner views are
      // resolved by ToolbarRteBinding.bind.
      View toolbarRte = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRte == null) {
        break missingId;
      }
      // This runs before tv_body, tvDateTime and view_htmlholder are checked, so any exception
      // thrown inside ToolbarRteBinding.bind surfaces ahead of a missing id among those three.
      ToolbarRteBinding binding_toolbarRte = ToolbarRteBinding.bind(toolbarRte);

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      MaterialButton tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.view_htmlholder;
      LinearLayout viewHtmlholder = ViewBindings.findChildViewById(rootView, id);
      if (viewHtmlholder == null) {
        break missingId;
      }

      // All fifteen values are non-null here; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new SetupBlogBinding((FrameLayout) rootView, btnImagepickerMain, cgKeyword, edHeadline,
          edKeyword, editor, ivMain, rvList, scrim, scrollView, tilKeyword, tilName,
          binding_toolbarRte, tvBody, tvDateTime, viewHtmlholder);
    }
    // Example: with every view up to toolbar_rte present but tv_body absent, id holds R.id.tv_body
    // and getResourceName yields a name ending in :id/tv_body, appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
