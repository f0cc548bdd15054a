/*
 * Wraps the photo_album_picker_item layout, whose root view is itself a TextView, so there are no
 * child views to look up. Both inflate overloads end in bind, which casts the given root to
 * TextView.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolor.R;

/**
 * A view binding of {@link R.layout#photo_album_picker_item}.
 */
public final class PhotoAlbumPickerItemBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  private PhotoAlbumPickerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then adds the
    // root itself. Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_album_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumPickerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast.
    return new PhotoAlbumPickerItemBinding((TextView) rootView);
  }
}
