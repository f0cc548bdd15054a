/*
 * Gives typed access to the tab_list_item layout: a ConstraintLayout root with two ImageViews and
 * three TextViews. inflate creates the view tree and calls bind, or callers pass an existing root
 * straight to bind. bind requires all five children, finds them by id in a fixed order, and builds
 * the binding through the private constructor. If any child is missing, it throws a
 * NullPointerException naming the first absent id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class TabListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTabDragIcon;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final TextView tvTabNumber;

  @NonNull
  public final TextView tvTabType;

  private TabListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTabDragIcon, @NonNull ImageView ivTabIcon, @NonNull TextView tvTabName,
      @NonNull TextView tvTabNumber, @NonNull TextView tvTabType) {
    this.rootView = rootView;
    this.ivTabDragIcon = ivTabDragIcon;
    this.ivTabIcon = ivTabIcon;
    this.tvTabName = tvTabName;
    this.tvTabNumber = tvTabNumber;
    this.tvTabType = tvTabType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached, and its layout_ attributes are not applied because no parent
    // is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only, and attaching is done afterwards with addView.
    // Setting attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The five lookups run in this order: iv_tab_drag_icon, iv_tab_icon, tv_tab_name,
    // tv_tab_number, tv_tab_type. For example, if tv_tab_number is missing, the first three
    // succeed and id is left at R.id.tv_tab_number. The message names tv_tab_number and
    // tv_tab_type is never checked.
    missingId: {
      id = R.id.iv_tab_drag_icon;
      ImageView ivTabDragIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabDragIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tv_tab_number;
      TextView tvTabNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNumber == null) {
        break missingId;
      }

      id = R.id.tv_tab_type;
      TextView tvTabType = ViewBindings.findChildViewById(rootView, id);
      if (tvTabType == null) {
        break missingId;
      }

      // This point is reached only when all five were found. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new TabListItemBinding((ConstraintLayout) rootView, ivTabDragIcon, ivTabIcon,
          tvTabName, tvTabNumber, tvTabType);
    }
    // This point is reached only by a break. getResourceName expands the stored id into
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
