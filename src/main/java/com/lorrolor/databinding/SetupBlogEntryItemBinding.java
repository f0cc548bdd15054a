/*
 * Binds the setup_blog_entry_item layout, a ConstraintLayout holding a headline TextView and two
 * FloatingActionButtons, btn_blog_edit and btn_blog_delete. Passing a parent with attachToParent
 * false gives the root that parent's layout params without adding it to the parent. Both inflate
 * overloads end in bind, which checks the three views in order and builds the binding only when
 * all are found.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SetupBlogEntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnBlogDelete;

  @NonNull
  public final FloatingActionButton btnBlogEdit;

  @NonNull
  public final TextView tvHeadline;

  private SetupBlogEntryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnBlogDelete, @NonNull FloatingActionButton btnBlogEdit,
      @NonNull TextView tvHeadline) {
    this.rootView = rootView;
    this.btnBlogDelete = btnBlogDelete;
    this.btnBlogEdit = btnBlogEdit;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBlogEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBlogEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_blog_entry_item, parent, false);
    // True with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBlogEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after this block report exactly which view was
    // absent.
    missingId: {
      id = R.id.btn_blog_delete;
      FloatingActionButton btnBlogDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnBlogDelete == null) {
        break missingId;
      }

      id = R.id.btn_blog_edit;
      FloatingActionButton btnBlogEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnBlogEdit == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SetupBlogEntryItemBinding((ConstraintLayout) rootView, btnBlogDelete, btnBlogEdit,
          tvHeadline);
    }
    // Example: if btn_blog_delete and btn_blog_edit exist but tv_headline does not, id is
    // R.id.tv_headline when the block is left, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
