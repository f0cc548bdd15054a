/*
 * Wraps the setup_design_content_more layout, whose root must be a ScrollView, exposing three
 * required child views as typed fields. inflate produces the root and passes it to bind. bind
 * resolves the three ids in order and builds the object only if all of them are found; otherwise
 * it throws, naming the first missing id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupDesignContentMoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbShowTabName;

  @NonNull
  public final TextInputEditText edName;

  @NonNull
  public final TextInputLayout tilName;

  private SetupDesignContentMoreBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbShowTabName, @NonNull TextInputEditText edName,
      @NonNull TextInputLayout tilName) {
    this.rootView = rootView;
    this.cbShowTabName = cbShowTabName;
    this.edName = edName;
    this.tilName = tilName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupDesignContentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupDesignContentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching. The root is added on the
    // next lines only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.setup_design_content_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupDesignContentMoreBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path reports the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.cb_show_tab_name;
      CheckBox cbShowTabName = ViewBindings.findChildViewById(rootView, id);
      if (cbShowTabName == null) {
        break missingId;
      }

      id = R.id.ed_name;
      TextInputEditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a ScrollView.
      return new SetupDesignContentMoreBinding((ScrollView) rootView, cbShowTabName, edName,
          tilName);
    }
    // Reached only by a break. If cb_show_tab_name is missing, it is named even when the other two
    // views are also absent, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
