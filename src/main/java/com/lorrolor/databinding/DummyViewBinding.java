/*
 * Binds dummy_view, a LinearLayout root holding one ImageButton, buyDownloadImageButton. Both
 * inflate overloads end in bind. bind requires buy_download_image_button under the root and throws
 * a NullPointerException naming that ID if it is absent.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class DummyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buyDownloadImageButton;

  private DummyViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buyDownloadImageButton) {
    this.rootView = rootView;
    this.buyDownloadImageButton = buyDownloadImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching root, so root is returned. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dummy_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup, so a break here always reports buy_download_image_button.
      id = R.id.buy_download_image_button;
      ImageButton buyDownloadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (buyDownloadImageButton == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root class throws ClassCastException.
      return new DummyViewBinding((LinearLayout) rootView, buyDownloadImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
