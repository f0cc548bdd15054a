package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding of {@link R.layout#photo_albums_fragment}.
 */
public final class PhotoAlbumsFragmentBinding implements ViewBinding {

  /**
   * All fields are required; bind never builds a binding with a null view, it throws instead.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view binding reference to {@link R.id#photo_albums_add_photo_fab}.
   */
  @NonNull
  public final FloatingActionButton photoAlbumsAddPhotoFab;
  /**
   * A view binding reference to {@link R.id#photo_albums_recycler}.
   */
  @NonNull
  public final RecyclerView photoAlbumsRecycler;
  /**
   * A view binding reference to {@link R.id#photo_albums_swipe_refresh_layout}.
   */
  @NonNull
  public final SwipeRefreshLayout photoAlbumsSwipeRefreshLayout;
  /**
   * A view binding reference to {@link R.id#photo_albums_title}.
   */
  @NonNull
  public final TextView photoAlbumsTitle;

  private PhotoAlbumsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton photoAlbumsAddPhotoFab,
      @NonNull RecyclerView photoAlbumsRecycler,
      @NonNull SwipeRefreshLayout photoAlbumsSwipeRefreshLayout,
      @NonNull TextView photoAlbumsTitle) {
    this.rootView = rootView;
    this.photoAlbumsAddPhotoFab = photoAlbumsAddPhotoFab;
    this.photoAlbumsRecycler = photoAlbumsRecycler;
    this.photoAlbumsSwipeRefreshLayout = photoAlbumsSwipeRefreshLayout;
    this.photoAlbumsTitle = photoAlbumsTitle;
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
  public static PhotoAlbumsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PhotoAlbumsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that layout params still come from parent; the attach happens
    // once, below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.photo_albums_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding with the root {@link ConstraintLayout} view of {@link ConstraintLayout}.
   */
  @NonNull
  public static PhotoAlbumsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. Lookups
    // run in field order, so if several views are missing only the first, the add-photo button, is
    // reported.
    missingId: {
      id = R.id.photo_albums_add_photo_fab;
      FloatingActionButton photoAlbumsAddPhotoFab = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumsAddPhotoFab == null) {
        break missingId;
      }

      id = R.id.photo_albums_recycler;
      RecyclerView photoAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumsRecycler == null) {
        break missingId;
      }

      id = R.id.photo_albums_swipe_refresh_layout;
      SwipeRefreshLayout photoAlbumsSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.photo_albums_title;
      TextView photoAlbumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumsTitle == null) {
        break missingId;
      }

      // The cast runs only after every child was found, and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new PhotoAlbumsFragmentBinding((ConstraintLayout) rootView, photoAlbumsAddPhotoFab,
          photoAlbumsRecycler, photoAlbumsSwipeRefreshLayout, photoAlbumsTitle);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
