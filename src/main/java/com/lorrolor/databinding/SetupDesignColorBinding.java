/*
 * Binds the setup_design_color layout, a ConstraintLayout root with two MaterialButtons,
 * btnPrimary and btnSecondary. The inflate overloads inflate the layout and funnel into bind,
 * which checks btn_primary first, so when both buttons are absent the error names btn_primary.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.button.MaterialButton;

public final class SetupDesignColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSecondary;

  private SetupDesignColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupDesignColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupDesignColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the layout root, not parent, is returned.
    View root = inflater.inflate(R.layout.setup_design_color, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupDesignColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_primary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      // Both buttons were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new SetupDesignColorBinding((ConstraintLayout) rootView, btnPrimary, btnSecondary);
    }
    // Example: if btn_primary is found but btn_secondary is not, id is R.id.btn_secondary, and
    // getResourceName gives the name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
