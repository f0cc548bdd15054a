/*
 * Exposes the fragment_categories_list layout: a ConstraintLayout root containing a RecyclerView,
 * a TextView and a FloatingActionButton. The inflate overloads inflate the layout and delegate to
 * bind. bind finds categories_tabs_list, empty_view and tab_category in that order. It either
 * returns a fully populated binding or throws, naming the first absent id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCategoriesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoriesTabsList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FloatingActionButton tabCategory;

  /**
   * The constructor is private, so an instance can only be built through bind, after every view
   * has been found.
   */
  private FragmentCategoriesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoriesTabsList, @NonNull TextView emptyView,
      @NonNull FloatingActionButton tabCategory) {
    this.rootView = rootView;
    this.categoriesTabsList = categoriesTabsList;
    this.emptyView = emptyView;
    this.tabCategory = tabCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if categories_tabs_list and empty_view exist but tab_category does not, id is
    // R.id.tab_category at the break and the exception names it.
    missingId: {
      id = R.id.categories_tabs_list;
      RecyclerView categoriesTabsList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTabsList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tab_category;
      FloatingActionButton tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCategoriesListBinding((ConstraintLayout) rootView, categoriesTabsList,
          emptyView, tabCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
