/*
 * Gives typed access to the tabs_and_content_spinner_item layout: a ConstraintLayout root holding
 * a Guideline, an ImageView and a TextView. Both inflate overloads finish by calling bind. bind
 * treats all three children as required, even the Guideline, and either builds the binding or
 * throws naming the first id it could not find.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class TabsAndContentSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper rather than a drawn view. It is still a
   * required child, so a layout without it fails in bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivSpinnerItemIcon;

  @NonNull
  public final TextView tvSpinnerItemText;

  private TabsAndContentSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivSpinnerItemIcon,
      @NonNull TextView tvSpinnerItemText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivSpinnerItemIcon = ivSpinnerItemIcon;
    this.tvSpinnerItemText = tvSpinnerItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsAndContentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and its layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsAndContentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.tabs_and_content_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsAndContentSpinnerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is guideline, iv_spinner_item_icon, then tv_spinner_item_text. If the
    // guideline is absent, the break comes immediately and the message names guideline even when
    // the other two exist.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_spinner_item_icon;
      ImageView ivSpinnerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_spinner_item_text;
      TextView tvSpinnerItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerItemText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and it throws
      // ClassCastException otherwise.
      return new TabsAndContentSpinnerItemBinding((ConstraintLayout) rootView, guideline,
          ivSpinnerItemIcon, tvSpinnerItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
