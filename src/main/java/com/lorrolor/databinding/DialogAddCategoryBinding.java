/*
 * Binds dialog_add_category, a LinearLayout holding the single EditText categoryInput. inflate
 * creates the views and bind checks that category_input exists under the root. Callers get either
 * a non-null field or a NullPointerException naming that ID.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class DialogAddCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText categoryInput;

  private DialogAddCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText categoryInput) {
    this.rootView = rootView;
    this.categoryInput = categoryInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root detached and makes inflate return it. parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_add_category, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, id is always category_input when the break path runs, so the error
      // always names it.
      id = R.id.category_input;
      EditText categoryInput = ViewBindings.findChildViewById(rootView, id);
      if (categoryInput == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root class throws ClassCastException.
      return new DialogAddCategoryBinding((LinearLayout) rootView, categoryInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
