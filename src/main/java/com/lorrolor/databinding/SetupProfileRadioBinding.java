/*
 * Gives typed access to the setup_profile_radio layout: one TextInputEditText and the
 * TextInputLayout that goes with it. Both inflate overloads end in bind. bind resolves each
 * required child under the given root and either builds the binding or throws an exception naming
 * the first id it could not find. The private constructor sets the view references once and
 * nothing reassigns them.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupProfileRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edRadio;

  @NonNull
  public final TextInputLayout tilRadio;

  private SetupProfileRadioBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edRadio, @NonNull TextInputLayout tilRadio) {
    this.rootView = rootView;
    this.edRadio = edRadio;
    this.tilRadio = tilRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupProfileRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupProfileRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attachToRoot false, so parent's layout parameters
    // apply to the root, and attaching is done by hand just after. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.setup_profile_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupProfileRadioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. If ed_radio is present and til_radio is absent, the break leaves
    // id at R.id.til_radio and the message names til_radio.
    missingId: {
      id = R.id.ed_radio;
      TextInputEditText edRadio = ViewBindings.findChildViewById(rootView, id);
      if (edRadio == null) {
        break missingId;
      }

      id = R.id.til_radio;
      TextInputLayout tilRadio = ViewBindings.findChildViewById(rootView, id);
      if (tilRadio == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout. Any other root type makes this cast throw
      // ClassCastException.
      return new SetupProfileRadioBinding((LinearLayout) rootView, edRadio, tilRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
