/*
 * Binds the more_change_request_item layout to typed fields. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up the icon and name views beneath that root and
 * returns a binding that holds the root and both children. Every field is final, so a binding
 * always points at the views found when it was created.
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

public final class MoreChangeRequestItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSiteIcon;

  @NonNull
  public final TextView tvSiteName;

  /**
   * Private, so bind is the only way to get an instance and every instance has passed its null
   * checks.
   */
  private MoreChangeRequestItemBinding(@NonNull RelativeLayout rootView,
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
  public static MoreChangeRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreChangeRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while still passing parent lets the inflater build layout
    // params from parent, and this method then adds the view itself. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.more_change_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreChangeRequestItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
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

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even after both children were found.
      return new MoreChangeRequestItemBinding((RelativeLayout) rootView, ivSiteIcon, tvSiteName);
    }
    // This line is reached only through a break, with id holding the first lookup that failed. If
    // both views are absent, the message names ivSiteIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
