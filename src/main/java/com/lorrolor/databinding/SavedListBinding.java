/*
 * Binds the saved_list layout: a LinearLayout root with the admob container, a frame, a progress
 * bar, a list view, a main frame and an included common toolbar. bind checks the six children in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names it. The
 * toolbar view it finds goes to ToolbarCommonBinding.bind, so the result nests that binding rather
 * than a raw view. All fields are final and fixed once bind returns.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class SavedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout admob;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final ProgressBar listProgressBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout mainFrame;

  /**
   * Holds the binding that ToolbarCommonBinding.bind returned for the toolbar_common child, not
   * the child View itself.
   */
  @NonNull
  public final ToolbarCommonBinding toolbarCommon;

  private SavedListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout admob,
      @NonNull FrameLayout frameView, @NonNull ProgressBar listProgressBar,
      @NonNull ListView listView, @NonNull RelativeLayout mainFrame,
      @NonNull ToolbarCommonBinding toolbarCommon) {
    this.rootView = rootView;
    this.admob = admob;
    this.frameView = frameView;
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
  public static SavedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attaching is left to the next step. This keeps root as
    // the inflated LinearLayout that bind expects; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.saved_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the code after the block can name the view that was missing.
    int id;
    missingId: {
      id = R.id.admob;
      RelativeLayout admob = ViewBindings.findChildViewById(rootView, id);
      if (admob == null) {
        break missingId;
      }

      id = R.id.frameView;
      FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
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
      // Looked up as a plain View and passed to ToolbarCommonBinding.bind only after the null
      // check, so a missing toolbar is reported here under toolbar_common.
      View toolbarCommon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommon == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolbarCommon = ToolbarCommonBinding.bind(toolbarCommon);

      return new SavedListBinding((LinearLayout) rootView, admob, frameView, listProgressBar,
          listView, mainFrame, binding_toolbarCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
