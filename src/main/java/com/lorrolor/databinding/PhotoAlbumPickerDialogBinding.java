/*
 * Binds the photo_album_picker_dialog layout: a LinearLayout root holding a title TextView and a
 * RecyclerView. Both inflate overloads inflate without attaching and end in bind. bind checks both
 * ids in turn and either returns the binding or throws an exception naming the first one missing.
 * Nothing here sets an adapter or layout manager on the recycler, so the caller does that after
 * binding.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class PhotoAlbumPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView photoAlbumsRecycler;

  private PhotoAlbumPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull RecyclerView photoAlbumsRecycler) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.photoAlbumsRecycler = photoAlbumsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the dialog root, which is what bind has to
    // search.
    View root = inflater.inflate(R.layout.photo_album_picker_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumPickerDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // dialog_title is checked before photo_albums_recycler, so when both are absent only
    // dialog_title is named.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.photo_albums_recycler;
      RecyclerView photoAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumsRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, and that check
      // comes only after both views are found.
      return new PhotoAlbumPickerDialogBinding((LinearLayout) rootView, dialogTitle,
          photoAlbumsRecycler);
    }
    // Reached only via a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
