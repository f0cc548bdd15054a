package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

/**
 * Holds the views of blog_list_item: a LinearLayout root with the selectable row container and
 * the divider below it. All views are required.
 */
public final class BlogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBlogSentCheckmark;

  @NonNull
  public final ImageView ivBlogThumbnail;

  @NonNull
  public final TextView tvBlogStats;

  @NonNull
  public final TextView tvBlogTimestamp;

  @NonNull
  public final TextView tvBlogTitle;

  private BlogListItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull View divider, @NonNull ImageView ivBlogSentCheckmark,
      @NonNull ImageView ivBlogThumbnail, @NonNull TextView tvBlogStats,
      @NonNull TextView tvBlogTimestamp, @NonNull TextView tvBlogTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.ivBlogSentCheckmark = ivBlogSentCheckmark;
    this.ivBlogThumbnail = ivBlogThumbnail;
    this.tvBlogStats = tvBlogStats;
    this.tvBlogTimestamp = tvBlogTimestamp;
    this.tvBlogTitle = tvBlogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so bind gets the item root. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.blog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBlogSentCheckmark;
      ImageView ivBlogSentCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogSentCheckmark == null) {
        break missingId;
      }

      id = R.id.ivBlogThumbnail;
      ImageView ivBlogThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogThumbnail == null) {
        break missingId;
      }

      id = R.id.tvBlogStats;
      TextView tvBlogStats = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogStats == null) {
        break missingId;
      }

      id = R.id.tvBlogTimestamp;
      TextView tvBlogTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogTimestamp == null) {
        break missingId;
      }

      id = R.id.tvBlogTitle;
      TextView tvBlogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BlogListItemBinding((LinearLayout) rootView, container, divider,
          ivBlogSentCheckmark, ivBlogThumbnail, tvBlogStats, tvBlogTimestamp, tvBlogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
