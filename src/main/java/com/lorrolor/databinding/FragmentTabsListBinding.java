/*
 * Gives typed access to the single list view in the tabs-list layout, whose root is a
 * ConstraintLayout. The inflate overloads build R.layout.fragment_tabs_list and pass the root to
 * bind. bind looks up the RecyclerView by ID and stores it with the root. If that view is absent,
 * bind throws with its resource name instead of returning a binding.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class FragmentTabsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTabsList;

  private FragmentTabsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTabsList) {
    this.rootView = rootView;
    this.rvTabsList = rvTabsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tabs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_tabs_list;
      RecyclerView rvTabsList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabsList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with another root type
      // throws ClassCastException here.
      return new FragmentTabsListBinding((ConstraintLayout) rootView, rvTabsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
