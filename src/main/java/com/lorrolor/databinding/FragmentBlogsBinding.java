/*
 * Gives typed access to the fragment_blogs layout: a RelativeLayout root holding a RecyclerView, a
 * swipe-refresh container, a banner image with its progress bar, an account spinner, a floating
 * compose button, an ImageView, a profile row and an empty-list message. Callers get it from
 * inflate, which creates the tree and calls bind, or from bind on an existing view. bind resolves
 * nine ids in declaration order and returns only when every one is present; otherwise it throws,
 * naming the first missing id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBlogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDeleteBlog;

  @NonNull
  public final FloatingActionButton fabComposeBlog;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final RecyclerView lvBlogs;

  @NonNull
  public final ProgressBar pbBanner;

  @NonNull
  public final ConstraintLayout rlProfileRow;

  @NonNull
  public final AppCompatSpinner spinnerAccounts;

  /**
   * Each field is located independently by id through the root's descendants. Nesting in the
   * layout, such as a view placed inside this refresh container, does not change how bind finds
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoBlogsMsg;

  private FragmentBlogsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDeleteBlog,
      @NonNull FloatingActionButton fabComposeBlog, @NonNull ImageView imgBanner,
      @NonNull RecyclerView lvBlogs, @NonNull ProgressBar pbBanner,
      @NonNull ConstraintLayout rlProfileRow, @NonNull AppCompatSpinner spinnerAccounts,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNoBlogsMsg) {
    this.rootView = rootView;
    this.btnDeleteBlog = btnDeleteBlog;
    this.fabComposeBlog = fabComposeBlog;
    this.imgBanner = imgBanner;
    this.lvBlogs = lvBlogs;
    this.pbBanner = pbBanner;
    this.rlProfileRow = rlProfileRow;
    this.spinnerAccounts = spinnerAccounts;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoBlogsMsg = tvNoBlogsMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is unparented, and its layout_
    // attributes are not applied as LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. Only the explicit addView below attaches the root,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if btnDeleteBlog and fabComposeBlog are found but imgBanner is not, the break
    // leaves id equal to R.id.imgBanner and the exception names that view. The remaining six ids
    // are never checked.
    missingId: {
      id = R.id.btnDeleteBlog;
      ImageView btnDeleteBlog = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBlog == null) {
        break missingId;
      }

      id = R.id.fabComposeBlog;
      FloatingActionButton fabComposeBlog = ViewBindings.findChildViewById(rootView, id);
      if (fabComposeBlog == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.lvBlogs;
      RecyclerView lvBlogs = ViewBindings.findChildViewById(rootView, id);
      if (lvBlogs == null) {
        break missingId;
      }

      id = R.id.pbBanner;
      ProgressBar pbBanner = ViewBindings.findChildViewById(rootView, id);
      if (pbBanner == null) {
        break missingId;
      }

      id = R.id.rlProfileRow;
      ConstraintLayout rlProfileRow = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileRow == null) {
        break missingId;
      }

      id = R.id.spinnerAccounts;
      AppCompatSpinner spinnerAccounts = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccounts == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNoBlogsMsg;
      TextView tvNoBlogsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBlogsMsg == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout, matching the getRoot
      // return type. Any other root throws ClassCastException.
      return new FragmentBlogsBinding((RelativeLayout) rootView, btnDeleteBlog, fabComposeBlog,
          imgBanner, lvBlogs, pbBanner, rlProfileRow, spinnerAccounts, swipeRefreshLayout,
          tvNoBlogsMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
