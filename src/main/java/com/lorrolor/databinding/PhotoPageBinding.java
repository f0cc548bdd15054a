/*
 * Binds the photo_page layout: a LinearLayout root holding an ExtendedViewPager and a toolbar
 * wrapped in its own ToolbarCommonBinding. Both inflate overloads funnel into bind, which looks up
 * each child by id in a fixed order and throws naming the first one not found.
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
import com.lorrolor.lorrolor.photo.ExtendedViewPager;

public final class PhotoPageBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final ExtendedViewPager pagerView;

  /**
   * Kept as a nested binding rather than a view, because the toolbar_common view is handed to
   * ToolbarCommonBinding.bind and its inner views are reached through that object.
   */
  @NonNull public final ToolbarCommonBinding toolbarCommon;

  private PhotoPageBinding(@NonNull LinearLayout rootView, @NonNull ExtendedViewPager pagerView,
      @NonNull ToolbarCommonBinding toolbarCommon) {
    this.rootView = rootView;
    this.pagerView = pagerView;
    this.toolbarCommon = toolbarCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pager_view;
      ExtendedViewPager pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.toolbar_common;
      // Fetched as a plain View, since only ToolbarCommonBinding.bind deals with the toolbar's
      // inner views.
      View toolbarCommon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommon == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolbarCommon = ToolbarCommonBinding.bind(toolbarCommon);

      return new PhotoPageBinding((LinearLayout) rootView, pagerView, binding_toolbarCommon);
    }
    // id still holds the last id assigned, which is the missing one. With pager_view present and
    // toolbar_common absent it is R.id.toolbar_common, and getResourceName turns it into its
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
