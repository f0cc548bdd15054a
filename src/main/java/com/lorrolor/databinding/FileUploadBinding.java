/*
 * Exposes the three children of the file_upload layout as final fields: an ImageView, a TextView
 * and a Button under a RelativeLayout root. inflate builds the tree and delegates to bind. bind
 * checks img, item_image and uploadButton in that order and throws on the first one that is
 * absent.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FileUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * This field is typed as a TextView because bind looks it up and stores it as one. Code using it
   * must treat it as text, not as an image.
   */
  @NonNull
  public final TextView itemImage;

  @NonNull
  public final Button uploadButton;

  private FileUploadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull TextView itemImage, @NonNull Button uploadButton) {
    this.rootView = rootView;
    this.img = img;
    this.itemImage = itemImage;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater. Attachment happens
    // only through addView when attachToParent is true, and bind runs either way.
    View root = inflater.inflate(R.layout.file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If img and item_image are present but uploadButton is not, id is R.id.uploadButton at the
    // break and the exception names that view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_image;
      TextView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      Button uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned views. The cast then requires
      // the layout root to be a RelativeLayout.
      return new FileUploadBinding((RelativeLayout) rootView, img, itemImage, uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
