/*
 * Binds the fragment_categories_content layout: a LinearLayout root with two Buttons, a
 * TextInputLayout, a TextView and a TextInputEditText. inflate produces the view tree and hands it
 * to bind. bind resolves the five ids in order and throws on the first absent one, so every field
 * of a returned binding is set.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCategoriesContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteCategory;

  @NonNull
  public final Button btnSavedCategory;

  /**
   * The TextInputLayout and the TextInputEditText each get their own field, found by their own
   * ids. Code can therefore reach the edit text directly instead of going through the layout.
   */
  @NonNull
  public final TextInputLayout categoryField;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextInputEditText categoryNameInput;

  private FragmentCategoriesContentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteCategory, @NonNull Button btnSavedCategory,
      @NonNull TextInputLayout categoryField, @NonNull TextView categoryName,
      @NonNull TextInputEditText categoryNameInput) {
    this.rootView = rootView;
    this.btnDeleteCategory = btnDeleteCategory;
    this.btnSavedCategory = btnSavedCategory;
    this.categoryField = categoryField;
    this.categoryName = categoryName;
    this.categoryNameInput = categoryNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment, if requested, is done by
    // addView, which throws when parent is null.
    View root = inflater.inflate(R.layout.fragment_categories_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked from btn_delete_category through category_name_input. If only
    // category_name_input is missing, four lookups succeed and id ends as
    // R.id.category_name_input.
    missingId: {
      id = R.id.btn_delete_category;
      Button btnDeleteCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCategory == null) {
        break missingId;
      }

      id = R.id.btn_saved_category;
      Button btnSavedCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnSavedCategory == null) {
        break missingId;
      }

      id = R.id.category_field;
      TextInputLayout categoryField = ViewBindings.findChildViewById(rootView, id);
      if (categoryField == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_name_input;
      TextInputEditText categoryNameInput = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentCategoriesContentBinding((LinearLayout) rootView, btnDeleteCategory,
          btnSavedCategory, categoryField, categoryName, categoryNameInput);
    }
    // The message joins a fixed prefix with the name from getResourceName, so the failure
    // identifies the view by its resource name rather than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
