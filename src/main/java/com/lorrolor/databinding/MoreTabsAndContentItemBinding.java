/*
 * Binds the more_tabs_and_content_item layout to typed fields. The two inflate overloads create
 * the view tree and delegate to bind. bind looks up the icon and name views under the root and
 * returns a holder for the root and both views, or throws naming the first view it could not find.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class MoreTabsAndContentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSiteIcon;

  @NonNull
  public final TextView tvSiteName;

  /**
   * Private, so bind is the only way to get an instance. No binding can exist with a missing view.
   */
  private MoreTabsAndContentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSiteIcon, @NonNull TextView tvSiteName) {
    this.rootView = rootView;
    this.ivSiteIcon = ivSiteIcon;
    this.tvSiteName = tvSiteName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTabsAndContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreTabsAndContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false but with parent supplied gives the root parent-based
    // layout params. Attaching is done separately below, and asking for it with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.more_tabs_and_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreTabsAndContentItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order sets which id is reported when both are missing: ivSiteIcon comes first.
      id = R.id.ivSiteIcon;
      ImageView ivSiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSiteIcon == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      // The layout's root has to be a RelativeLayout. Any other root type fails here with
      // ClassCastException instead of the missing-view exception.
      return new MoreTabsAndContentItemBinding((RelativeLayout) rootView, ivSiteIcon, tvSiteName);
    }
    // Entered only through a break, with id still set to the failed lookup. getResourceName
    // converts it so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
