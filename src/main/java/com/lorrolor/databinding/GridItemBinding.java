/*
 * Holds typed references to a grid cell's artist and title text views, thumbnail image and
 * progress bar, all under a RelativeLayout root. inflate loads the grid item layout and passes the
 * new root to bind. bind searches for the four ids in order and either builds the holder or throws
 * for the first id not found.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final TextView titleTextView;

  private GridItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView artistTextView,
      @NonNull ProgressBar progressBar, @NonNull ImageView thumbImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.progressBar = progressBar;
    this.thumbImageView = thumbImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView does it,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order artist, progress bar, thumbnail, title, and the first null one
      // stops the search. With both thumbnail and title absent, the exception names only
      // R.id.thumb_imageview.
      id = R.id.artist_textview;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumb_imageview;
      ImageView thumbImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new GridItemBinding((RelativeLayout) rootView, artistTextView, progressBar,
          thumbImageView, titleTextView);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
