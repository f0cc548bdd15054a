/*
 * Binds the search_list_fragment layout: a LinearLayout root with the admob container, progress
 * bar, list view, main frame and an AppCompat SearchView. inflate produces the tree and passes its
 * root to bind. bind resolves the five children in a fixed order and returns a binding only when
 * every one is present. The first absent child stops the search, and its resource name goes into a
 * NullPointerException.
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
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class SearchListFragmentBinding implements ViewBinding {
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
  public final SearchView searchView;

  private SearchListFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout admob,
      @NonNull ProgressBar listProgressBar, @NonNull ListView listView,
      @NonNull RelativeLayout mainFrame, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.admob = admob;
    this.listProgressBar = listProgressBar;
    this.listView = listView;
    this.mainFrame = mainFrame;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the new LinearLayout, which bind needs. The
    // manual addView then attaches it when asked, and parent must be non-null.
    View root = inflater.inflate(R.layout.search_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor to the throw, with id left on the view that could not be
    // found. For example, id is main_frame if the first three lookups succeeded.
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

      id = R.id.searchView;
      // The result is assigned to the AppCompat SearchView type, so a view of another class under
      // this id throws ClassCastException.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchListFragmentBinding((LinearLayout) rootView, admob, listProgressBar, listView,
          mainFrame, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
