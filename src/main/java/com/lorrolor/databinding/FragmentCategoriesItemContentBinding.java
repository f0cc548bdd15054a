/*
 * Wraps the fragment_categories_item_content layout and exposes only its ConstraintLayout root
 * through getRoot. bind does no child lookups: it rejects a null view and casts, so the layout's
 * contents never cause a failure here.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrolor.R;

public final class FragmentCategoriesItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCategoriesItemContentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent so its layout attributes can be resolved, yet it is
    // attached only by the explicit addView. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_categories_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesItemContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a ConstraintLayout throws ClassCastException at this cast.
    return new FragmentCategoriesItemContentBinding((ConstraintLayout) rootView);
  }
}
