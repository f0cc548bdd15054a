package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * A view binding of {@link R.layout#photo_item}.
 */
public final class PhotoItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view binding reference to {@link R.id#photo}.
   */
  @NonNull
  public final ImageView photo;

  /**
   * A view binding reference to {@link R.id#photo_selected_icon}.
   */
  @NonNull
  public final ImageView photoSelectedIcon;

  private PhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photo,
      @NonNull ImageView photoSelectedIcon) {
    this.rootView = rootView;
    this.photo = photo;
    this.photoSelectedIcon = photoSelectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here defers attaching to the addView below while still taking layout params from
    // parent. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Both images are required. id holds the id of the lookup in progress, so the break leaves it
    // pointing at the first missing view: photo is checked before photo_selected_icon.
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_selected_icon;
      ImageView photoSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoSelectedIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PhotoItemBinding((ConstraintLayout) rootView, photo, photoSelectedIcon);
    }
    // Reached only through a break, so id is always one of the two ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
