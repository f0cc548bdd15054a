/*
 * Binds one cell of a categories list: a RelativeLayout root holding a site icon image and a site
 * name text view. inflate loads the layout, and bind finds both children by id or throws naming
 * the first missing one.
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

public final class MoreCategoriesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSiteIcon;

  @NonNull
  public final TextView tvSiteName;

  private MoreCategoriesItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSiteIcon,
      @NonNull TextView tvSiteName) {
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
  public static MoreCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreCategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. addView handles attaching, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.more_categories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreCategoriesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivSiteIcon is looked up first, so if both views are absent the message names
      // R.id.ivSiteIcon.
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

      // Casts the root to RelativeLayout; any other root type throws ClassCastException.
      return new MoreCategoriesItemBinding((RelativeLayout) rootView, ivSiteIcon, tvSiteName);
    }
    // Only a break reaches here, with id holding the failed lookup. getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
