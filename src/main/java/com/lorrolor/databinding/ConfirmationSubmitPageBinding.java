/*
 * Wraps the confirmation_submit_page layout so callers reach its ScrollView root, close button,
 * image and two text views as typed fields. Both inflate overloads end in bind. bind looks up each
 * required child once, in a fixed order, and throws on the first one absent, so a binding object
 * exists only when all four views were found.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class ConfirmationSubmitPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton closeConfirmationBtn;

  @NonNull
  public final ImageView imgConfirmation;

  @NonNull
  public final TextView itemImage;

  @NonNull
  public final TextView textAgreements;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private ConfirmationSubmitPageBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton closeConfirmationBtn, @NonNull ImageView imgConfirmation,
      @NonNull TextView itemImage, @NonNull TextView textAgreements) {
    this.rootView = rootView;
    this.closeConfirmationBtn = closeConfirmationBtn;
    this.imgConfirmation = imgConfirmation;
    this.itemImage = itemImage;
    this.textAgreements = textAgreements;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationSubmitPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationSubmitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for root, while false keeps it
    // detached. The view is added by hand only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.confirmation_submit_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationSubmitPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found, and the
    // message below can report it.
    missingId: {
      id = R.id.close_confirmation_btn;
      AppCompatButton closeConfirmationBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeConfirmationBtn == null) {
        break missingId;
      }

      id = R.id.img_confirmation;
      ImageView imgConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (imgConfirmation == null) {
        break missingId;
      }

      id = R.id.item_image;
      TextView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.text_agreements;
      TextView textAgreements = ViewBindings.findChildViewById(rootView, id);
      if (textAgreements == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ScrollView; any other root type fails here with
      // ClassCastException.
      return new ConfirmationSubmitPageBinding((ScrollView) rootView, closeConfirmationBtn,
          imgConfirmation, itemImage, textAgreements);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
