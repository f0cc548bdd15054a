/*
 * Wraps the views of the add/update blog layout in typed fields so callers can reach each widget
 * without repeated lookups. Both inflate overloads expand the layout and hand the root to bind.
 * bind looks up every required child by id in a fixed order and builds the instance only when
 * every lookup succeeds. The first child it cannot find ends the search, and bind throws a
 * NullPointerException naming that id. The root view is both getRoot's result and the container
 * field, because bind casts the same root for each.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Holds one final reference per required view. Instances come only from bind, which checks each
 * lookup, so no field is null once an instance exists.
 */
public final class ActivityAddUpdateBlogBinding implements ViewBinding {
  /**
   * Same object as container. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSwitchTextEditor;

  /**
   * Not looked up by id: bind assigns the root layout itself to this field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatSpinner ddlCategory;

  @NonNull
  public final AppCompatSpinner ddlLocation;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final EditText editorText;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivDateTime;

  @NonNull
  public final ImageView ivHeadline;

  @NonNull
  public final ImageView ivKeywords;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivPictureIcon;

  @NonNull
  public final ImageView ivRemovePicture;

  @NonNull
  public final ImageView ivSendPush;

  /**
   * Its layout id is link_categories, spelled differently from this field name.
   */
  @NonNull
  public final Button linkCategories;

  @NonNull
  public final ProgressBar pbAddUpdateBlog;

  @NonNull
  public final RelativeLayout rlCategoryRow;

  @NonNull
  public final SwitchCompat swSendPush;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final EditText tvHeadline;

  @NonNull
  public final EditText tvKeywords;

  @NonNull
  public final TextView tvSendPush;

  /**
   * Private, so bind is the only way to build one, and bind passes only views it has checked for
   * null.
   */
  private ActivityAddUpdateBlogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSwitchTextEditor, @NonNull LinearLayout container,
      @NonNull AppCompatSpinner ddlCategory, @NonNull AppCompatSpinner ddlLocation,
      @NonNull RichEditor editor, @NonNull EditText editorText, @NonNull ImageView ivCategory,
      @NonNull ImageView ivDateTime, @NonNull ImageView ivHeadline, @NonNull ImageView ivKeywords,
      @NonNull ImageView ivLocation, @NonNull ImageView ivPicture,
      @NonNull ImageView ivPictureIcon, @NonNull ImageView ivRemovePicture,
      @NonNull ImageView ivSendPush, @NonNull Button linkCategories,
      @NonNull ProgressBar pbAddUpdateBlog, @NonNull RelativeLayout rlCategoryRow,
      @NonNull SwitchCompat swSendPush, @NonNull Toolbar toolbar, @NonNull TextView tvDateTime,
      @NonNull EditText tvHeadline, @NonNull EditText tvKeywords, @NonNull TextView tvSendPush) {
    this.rootView = rootView;
    this.btnSwitchTextEditor = btnSwitchTextEditor;
    this.container = container;
    this.ddlCategory = ddlCategory;
    this.ddlLocation = ddlLocation;
    this.editor = editor;
    this.editorText = editorText;
    this.ivCategory = ivCategory;
    this.ivDateTime = ivDateTime;
    this.ivHeadline = ivHeadline;
    this.ivKeywords = ivKeywords;
    this.ivLocation = ivLocation;
    this.ivPicture = ivPicture;
    this.ivPictureIcon = ivPictureIcon;
    this.ivRemovePicture = ivRemovePicture;
    this.ivSendPush = ivSendPush;
    this.linkCategories = linkCategories;
    this.pbAddUpdateBlog = pbAddUpdateBlog;
    this.rlCategoryRow = rlCategoryRow;
    this.swSendPush = swSendPush;
    this.toolbar = toolbar;
    this.tvDateTime = tvDateTime;
    this.tvHeadline = tvHeadline;
    this.tvKeywords = tvKeywords;
    this.tvSendPush = tvSendPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams derived from a parent.
   */
  @NonNull
  public static ActivityAddUpdateBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then adds the root by hand when asked, so the method can
   * still return the layout root instead of the parent. When attachToParent is true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityAddUpdateBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets it build LayoutParams for the root from the
    // root's layout_* attributes.
    View root = inflater.inflate(R.layout.activity_add_update_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if any required child is absent from the inflated tree.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout and must contain every id looked up below. Example: if the
   * layout lacks ivSendPush, the lookups through ivRemovePicture succeed, the break leaves id set
   * to R.id.ivSendPush, and the message names that resource.
   */
  @NonNull
  public static ActivityAddUpdateBlogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Every break skips the return and falls through to the throw, with id still holding the last
    // id tried.
    missingId: {
      id = R.id.btnSwitchTextEditor;
      Button btnSwitchTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchTextEditor == null) {
        break missingId;
      }

      // This cast runs after the first lookup. A root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ddlCategory;
      AppCompatSpinner ddlCategory = ViewBindings.findChildViewById(rootView, id);
      if (ddlCategory == null) {
        break missingId;
      }

      id = R.id.ddlLocation;
      AppCompatSpinner ddlLocation = ViewBindings.findChildViewById(rootView, id);
      if (ddlLocation == null) {
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editorText;
      EditText editorText = ViewBindings.findChildViewById(rootView, id);
      if (editorText == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivDateTime;
      ImageView ivDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ivDateTime == null) {
        break missingId;
      }

      id = R.id.ivHeadline;
      ImageView ivHeadline = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadline == null) {
        break missingId;
      }

      id = R.id.ivKeywords;
      ImageView ivKeywords = ViewBindings.findChildViewById(rootView, id);
      if (ivKeywords == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivPictureIcon;
      ImageView ivPictureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureIcon == null) {
        break missingId;
      }

      id = R.id.ivRemovePicture;
      ImageView ivRemovePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovePicture == null) {
        break missingId;
      }

      id = R.id.ivSendPush;
      ImageView ivSendPush = ViewBindings.findChildViewById(rootView, id);
      if (ivSendPush == null) {
        break missingId;
      }

      id = R.id.link_categories;
      Button linkCategories = ViewBindings.findChildViewById(rootView, id);
      if (linkCategories == null) {
        break missingId;
      }

      id = R.id.pbAddUpdateBlog;
      ProgressBar pbAddUpdateBlog = ViewBindings.findChildViewById(rootView, id);
      if (pbAddUpdateBlog == null) {
        break missingId;
      }

      id = R.id.rlCategoryRow;
      RelativeLayout rlCategoryRow = ViewBindings.findChildViewById(rootView, id);
      if (rlCategoryRow == null) {
        break missingId;
      }

      id = R.id.swSendPush;
      SwitchCompat swSendPush = ViewBindings.findChildViewById(rootView, id);
      if (swSendPush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      EditText tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tvKeywords;
      EditText tvKeywords = ViewBindings.findChildViewById(rootView, id);
      if (tvKeywords == null) {
        break missingId;
      }

      id = R.id.tvSendPush;
      TextView tvSendPush = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPush == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as container.
      return new ActivityAddUpdateBlogBinding((LinearLayout) rootView, btnSwitchTextEditor,
          container, ddlCategory, ddlLocation, editor, editorText, ivCategory, ivDateTime,
          ivHeadline, ivKeywords, ivLocation, ivPicture, ivPictureIcon, ivRemovePicture,
          ivSendPush, linkCategories, pbAddUpdateBlog, rlCategoryRow, swSendPush, toolbar,
          tvDateTime, tvHeadline, tvKeywords, tvSendPush);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
