/*
 * Binds the saved_list_fragment layout. It has the same admob, frame, progress bar, list and main
 * frame children as the saved list, plus an options image and a SearchView instead of an included
 * toolbar. inflate creates the tree and calls bind. bind resolves seven children in order, returns
 * a binding only when all are found, and otherwise throws with the resource name of the first
 * missing id. The only state is the final fields, set once in the private constructor.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class SavedListFragmentBinding implements ViewBinding {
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

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final SearchView searchView;

  private SavedListFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout admob,
      @NonNull FrameLayout frameView, @NonNull ProgressBar listProgressBar,
      @NonNull ListView listView, @NonNull RelativeLayout mainFrame,
      @NonNull ImageView optionsButton, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.admob = admob;
    this.frameView = frameView;
    this.listProgressBar = listProgressBar;
    this.listView = listView;
    this.mainFrame = mainFrame;
    this.optionsButton = optionsButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout itself. Adding it to parent
    // afterwards keeps that root for bind, and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.saved_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the remaining lookups and the constructor. For
    // example, if optionsButton is absent, id still holds that id and the message names it, even
    // though searchView was never checked.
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

      id = R.id.optionsButton;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The result is assigned to the AppCompat SearchView type, so a view of another class under
      // this id fails the cast with ClassCastException.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SavedListFragmentBinding((LinearLayout) rootView, admob, frameView,
          listProgressBar, listView, mainFrame, optionsButton, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
