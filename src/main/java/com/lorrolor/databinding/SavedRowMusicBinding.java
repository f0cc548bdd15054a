/*
 * Binds the saved_row_music row layout to its artist and title texts, its image and its more
 * button. bind finds the four children beneath the given root in a fixed order and builds the
 * binding once all exist; the first missing one aborts with an exception naming its id. inflate
 * creates a new row, while bind can wrap a row view that already exists.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class SavedRowMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView titleTextView;

  private SavedRowMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView artistTextView,
      @NonNull ImageView imageView, @NonNull ImageView moreButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.imageView = imageView;
    this.moreButton = moreButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedRowMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedRowMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attachment is manual so bind gets the row's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.saved_row_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedRowMusicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order artist, image, more button, title. Each sets id before searching,
    // so a break leaves the missing view's id for the message.
    missingId: {
      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The row root must be a LinearLayout; any other root type throws ClassCastException.
      return new SavedRowMusicBinding((LinearLayout) rootView, artistTextView, imageView, moreButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
