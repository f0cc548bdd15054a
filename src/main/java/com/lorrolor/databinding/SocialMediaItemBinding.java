/*
 * Gives typed access to the social_media_item layout: an ImageView and two TextViews under a
 * RelativeLayout root. inflate creates the view tree, and bind turns any existing root into a
 * binding. bind looks up each required child by id, builds the binding only if all three are
 * present, and otherwise throws with the missing view's resource name.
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

public final class SocialMediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSiteIcon;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvUserName;

  private SocialMediaItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSiteIcon,
      @NonNull TextView tvSiteName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivSiteIcon = ivSiteIcon;
    this.tvSiteName = tvSiteName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached and its layout_ attributes are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, then added explicitly. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.social_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialMediaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // These ids are camelCase (ivSiteIcon, tvSiteName, tvUserName) and are checked in that order.
    // If tvSiteName is missing, id stays R.id.tvSiteName, tvUserName is never looked up, and the
    // message names tvSiteName.
    missingId: {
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

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, and it throws
      // ClassCastException otherwise.
      return new SocialMediaItemBinding((RelativeLayout) rootView, ivSiteIcon, tvSiteName,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
