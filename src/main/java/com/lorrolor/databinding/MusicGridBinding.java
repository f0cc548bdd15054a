/*
 * Binds the music_grid layout to typed fields for its eight named child views under a LinearLayout
 * root. Both inflate overloads go through bind, which looks each view up beneath the root in a
 * fixed order. bind stops at the first one missing and throws with that view's resource name. Only
 * when all eight are found does it build the binding, so callers can use any public field without
 * a null check, and none of the fields can be reassigned.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class MusicGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout admob;

  @NonNull
  public final ImageButton btnSaved;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ProgressBar listProgressBar;

  @NonNull
  public final RelativeLayout mainFrame;

  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  /**
   * Private and called only from bind. Several arguments share a type (two ImageButtons, two
   * RelativeLayouts), so swapping their positions would compile but wire the wrong views to the
   * fields.
   */
  private MusicGridBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout admob,
      @NonNull ImageButton btnSaved, @NonNull ImageButton btnSearch, @NonNull GridView gridView,
      @NonNull ImageView imgHeader, @NonNull ProgressBar listProgressBar,
      @NonNull RelativeLayout mainFrame, @NonNull SwipeRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.admob = admob;
    this.btnSaved = btnSaved;
    this.btnSearch = btnSearch;
    this.gridView = gridView;
    this.imgHeader = imgHeader;
    this.listProgressBar = listProgressBar;
    this.mainFrame = mainFrame;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicGridBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for parent without
    // adding it. A true attachToParent with a null parent throws NullPointerException at addView
    // below.
    View root = inflater.inflate(R.layout.music_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicGridBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Views are checked in this order and the first null ends the search. For example, if both
      // gridView and ptrLayout are absent, the error names gridView, and ptrLayout is never looked
      // up.
      id = R.id.admob;
      RelativeLayout admob = ViewBindings.findChildViewById(rootView, id);
      if (admob == null) {
        break missingId;
      }

      id = R.id.btnSaved;
      ImageButton btnSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnSaved == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.listProgressBar;
      ProgressBar listProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listProgressBar == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      RelativeLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.ptrLayout;
      SwipeRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new MusicGridBinding((LinearLayout) rootView, admob, btnSaved, btnSearch, gridView,
          imgHeader, listProgressBar, mainFrame, ptrLayout);
    }
    // id still holds the lookup that failed. getResourceName maps it to its full name so the
    // exception points at a specific view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
