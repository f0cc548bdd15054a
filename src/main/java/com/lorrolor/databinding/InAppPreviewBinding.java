/*
 * Binds a preview layout whose views are inflated straight into a parent supplied by the caller,
 * so that parent becomes the binding root. inflate adds the layout's views to the parent, and bind
 * then finds the seven required views beneath it by id, throwing for the first one absent. The tab
 * content and tab strip use the platform's android.R.id ids, which TabHost looks up by those ids
 * when it is set up.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class InAppPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton ivFake;

  @NonNull
  public final ImageView ivMainPreview;

  @NonNull
  public final FrameLayout layoutFake;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TextView tvTitle;

  private InAppPreviewBinding(@NonNull View rootView, @NonNull ImageButton ivFake,
      @NonNull ImageView ivMainPreview, @NonNull FrameLayout layoutFake,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFake = ivFake;
    this.ivMainPreview = ivMainPreview;
    this.layoutFake = layoutFake;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a message naming parent, since there would be no
    // container to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent directly, so no addView step
    // follows.
    inflater.inflate(R.layout.in_app_preview, parent);
    // Binds parent rather than the inflated view, so getRoot returns the caller's container and
    // the lookups search everything under it.
    return bind(parent);
  }

  @NonNull
  public static InAppPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_fake;
      ImageButton ivFake = ViewBindings.findChildViewById(rootView, id);
      if (ivFake == null) {
        break missingId;
      }

      id = R.id.iv_main_preview;
      ImageView ivMainPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMainPreview == null) {
        break missingId;
      }

      id = R.id.layout_fake;
      FrameLayout layoutFake = ViewBindings.findChildViewById(rootView, id);
      if (layoutFake == null) {
        break missingId;
      }

      // Framework ids are used here instead of app ids, so a failure at this step reports a name
      // from the android package.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is made: rootView is stored as a plain View, so any container type works as the
      // root.
      return new InAppPreviewBinding(rootView, ivFake, ivMainPreview, layoutFake, tabcontent,
          tabhost, tabs, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
