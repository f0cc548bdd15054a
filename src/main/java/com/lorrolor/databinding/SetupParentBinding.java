/*
 * Wraps the setup_parent layout, whose root must be a ConstraintLayout, exposing its navigation
 * buttons, frames, progress bar, tabs and pager as typed fields. inflate creates the root and
 * passes it to bind. bind looks up seven child views by id in a fixed order and also exposes the
 * root itself as the layout field, so that field and getRoot give the same view. The first id that
 * is not found ends the search with an exception naming it.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class SetupParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnNext;

  @NonNull
  public final FloatingActionButton btnPreview;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout pagerHolder;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind. Its rootView and layout
   * arguments are one object, because bind passes the root for both.
   */
  private SetupParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton btnNext, @NonNull FloatingActionButton btnPreview,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout pagerHolder, @NonNull ProgressBar pb, @NonNull TabLayout tablayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPreview = btnPreview;
    this.frameLayout = frameLayout;
    this.layout = layout;
    this.pagerHolder = pagerHolder;
    this.pb = pb;
    this.tablayout = tablayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater use its layout params without attaching the root. The
    // root is attached on the next lines only when attachToParent is true, and then parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.setup_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupParentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the error path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_next;
      ExtendedFloatingActionButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      FloatingActionButton btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root view itself is the "layout" view.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The layout field needs no lookup. The cast above it throws a ClassCastException for a root
      // of any other type, but only after btn_next, btn_preview and frameLayout have all been
      // found.
      id = R.id.pager_holder;
      FrameLayout pagerHolder = ViewBindings.findChildViewById(rootView, id);
      if (pagerHolder == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again here, but it is the same object already assigned to layout.
      return new SetupParentBinding((ConstraintLayout) rootView, btnNext, btnPreview, frameLayout,
          layout, pagerHolder, pb, tablayout, viewPager);
    }
    // Reached only through a break. For example, if both pb and viewPager are missing, the message
    // names pb because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
