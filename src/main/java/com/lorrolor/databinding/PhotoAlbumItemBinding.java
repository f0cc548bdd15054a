/*
 * Gives typed access to the eight required views of the photo_album_item layout under a
 * ConstraintLayout root. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, and pass it to bind. bind looks up each snake_case id in alphabetical order and
 * maps it to a camelCase field. It then either builds the binding through the private constructor
 * or throws an exception naming the first id it did not find. Because of this, every field of a
 * returned binding refers to a real view.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class PhotoAlbumItemBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the item; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomAlbumDepth;

  @NonNull
  public final ImageView photoAlbumCoverPhoto;

  @NonNull
  public final FrameLayout photoAlbumCoverPhotoWrapper;

  @NonNull
  public final TextView photoAlbumHiddenText;

  @NonNull
  public final TextView photoAlbumPhotoCount;

  @NonNull
  public final ImageView photoAlbumPlusButton;

  @NonNull
  public final TextView photoAlbumTitle;

  @NonNull
  public final ImageView topAlbumDepth;

  /**
   * Only bind calls this, after a null check on every argument, so no field of an instance is ever
   * null.
   */
  private PhotoAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomAlbumDepth, @NonNull ImageView photoAlbumCoverPhoto,
      @NonNull FrameLayout photoAlbumCoverPhotoWrapper, @NonNull TextView photoAlbumHiddenText,
      @NonNull TextView photoAlbumPhotoCount, @NonNull ImageView photoAlbumPlusButton,
      @NonNull TextView photoAlbumTitle, @NonNull ImageView topAlbumDepth) {
    this.rootView = rootView;
    this.bottomAlbumDepth = bottomAlbumDepth;
    this.photoAlbumCoverPhoto = photoAlbumCoverPhoto;
    this.photoAlbumCoverPhotoWrapper = photoAlbumCoverPhotoWrapper;
    this.photoAlbumHiddenText = photoAlbumHiddenText;
    this.photoAlbumPhotoCount = photoAlbumPhotoCount;
    this.photoAlbumPlusButton = photoAlbumPlusButton;
    this.photoAlbumTitle = photoAlbumTitle;
    this.topAlbumDepth = topAlbumDepth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflater returns the item root, not the parent; bind
    // needs the item root.
    View root = inflater.inflate(R.layout.photo_album_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // Each success path returns inside this block, so falling out of it means id still holds the
    // failed id. Lookups follow the order of the id names: if bottom_album_depth and
    // top_album_depth are both absent, only bottom_album_depth is reported.
    missingId: {
      id = R.id.bottom_album_depth;
      ImageView bottomAlbumDepth = ViewBindings.findChildViewById(rootView, id);
      if (bottomAlbumDepth == null) {
        break missingId;
      }

      id = R.id.photo_album_cover_photo;
      ImageView photoAlbumCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumCoverPhoto == null) {
        break missingId;
      }

      id = R.id.photo_album_cover_photo_wrapper;
      // A view that carries this id but is not a FrameLayout throws ClassCastException at this
      // assignment, not the missing-view error.
      FrameLayout photoAlbumCoverPhotoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumCoverPhotoWrapper == null) {
        break missingId;
      }

      id = R.id.photo_album_hidden_text;
      TextView photoAlbumHiddenText = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumHiddenText == null) {
        break missingId;
      }

      id = R.id.photo_album_photo_count;
      TextView photoAlbumPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPhotoCount == null) {
        break missingId;
      }

      id = R.id.photo_album_plus_button;
      ImageView photoAlbumPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPlusButton == null) {
        break missingId;
      }

      id = R.id.photo_album_title;
      TextView photoAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumTitle == null) {
        break missingId;
      }

      id = R.id.top_album_depth;
      ImageView topAlbumDepth = ViewBindings.findChildViewById(rootView, id);
      if (topAlbumDepth == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a root that is not a ConstraintLayout.
      return new PhotoAlbumItemBinding((ConstraintLayout) rootView, bottomAlbumDepth,
          photoAlbumCoverPhoto, photoAlbumCoverPhotoWrapper, photoAlbumHiddenText,
          photoAlbumPhotoCount, photoAlbumPlusButton, photoAlbumTitle, topAlbumDepth);
    }
    // Produces a name such as "com.lorrolor:id/photo_album_title" for the id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
