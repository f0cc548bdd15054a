/*
 * Binds the search_list layout, a LinearLayout with the admob container, progress bar, list view,
 * main frame and an included common toolbar; unlike the saved list it has no frameView. inflate
 * builds the tree and calls bind, which checks the five children in order and stops at the first
 * absent one with an exception naming it. ToolbarCommonBinding.bind wraps the toolbar child, so
 * the binding holds a nested binding for it.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout admob;

  @NonNull
  public final ProgressBar listProgressBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout mainFrame;

  @NonNull
  public final ToolbarCommonBinding toolbarCommon;

  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout admob,
      @NonNull ProgressBar listProgressBar, @NonNull ListView listView,
      @NonNull RelativeLayout mainFrame, @NonNull ToolbarCommonBinding toolbarCommon) {
    this.rootView = rootView;
    this.admob = admob;
    this.listProgressBar = listProgressBar;
    this.listView = listView;
    this.mainFrame = mainFrame;
    this.toolbarCommon = toolbarCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating so the returned view stays the inflated
    // LinearLayout; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. If list_view is missing, the block breaks with id
    // equal to list_view and the lookups after it never run.
    missingId: {
      id = R.id.admob;
      RelativeLayout admob = ViewBindings.findChildViewById(rootView, id);
      if (admob == null) {
        break missingId;
      }

      id = R.id.list_progress_bar;
      ProgressBar listProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listProgressBar == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.main_frame;
      RelativeLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_common;
      View toolbarCommon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommon == null) {
        break missingId;
      }
      // Runs only after toolbar_common was found, so this call never gets a null view from here.
      ToolbarCommonBinding binding_toolbarCommon = ToolbarCommonBinding.bind(toolbarCommon);

      return new SearchListBinding((LinearLayout) rootView, admob, listProgressBar, listView,
          mainFrame, binding_toolbarCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
