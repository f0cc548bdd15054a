/*
 * Binds the fragment_profile layout to typed fields: a RelativeLayout root holding a profile
 * header, a rounded profile image, a swipe-to-refresh container, an included toolbar and
 * service-plan texts. inflate creates the hierarchy and passes it to bind. bind looks up eight
 * child ids in order, turns the toolbar include into its own nested binding and throws a
 * NullPointerException naming the first missing id.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.view.RoundedImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clProfileHeader;

  /**
   * Typed as the app's RoundedImageView, so the view under ivProfile must be of that class or the
   * lookup's implicit cast fails.
   */
  @NonNull
  public final RoundedImageView ivProfile;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the included toolbar layout; the toolbar's own views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarGenericBinding toolbarlayout;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvServicePlan;

  @NonNull
  public final TextView tvUpgradeServiceLink;

  /**
   * Plain View, so only View methods are exposed for it.
   */
  @NonNull
  public final View viewServicePadding;

  /**
   * Private, so every instance is built by bind with all views already checked.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clProfileHeader, @NonNull RoundedImageView ivProfile,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarGenericBinding toolbarlayout,
      @NonNull TextView tvAppName, @NonNull TextView tvServicePlan,
      @NonNull TextView tvUpgradeServiceLink, @NonNull View viewServicePadding) {
    this.rootView = rootView;
    this.clProfileHeader = clProfileHeader;
    this.ivProfile = ivProfile;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarlayout = toolbarlayout;
    this.tvAppName = tvAppName;
    this.tvServicePlan = tvServicePlan;
    this.tvUpgradeServiceLink = tvUpgradeServiceLink;
    this.viewServicePadding = viewServicePadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // These ids are camelCase and match the field names directly; each is written to id before its
    // lookup so that a break reports the right one.
    missingId: {
      id = R.id.clProfileHeader;
      ConstraintLayout clProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (clProfileHeader == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      RoundedImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarlayout;
      // Fetched as a plain View first so the include can be checked for null before it is bound.
      View toolbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlayout == null) {
        break missingId;
      }
      // Hands the include view to ToolbarGenericBinding.bind and keeps that result in place of the
      // raw view.
      ToolbarGenericBinding binding_toolbarlayout = ToolbarGenericBinding.bind(toolbarlayout);

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvServicePlan;
      TextView tvServicePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePlan == null) {
        break missingId;
      }

      id = R.id.tvUpgradeServiceLink;
      TextView tvUpgradeServiceLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeServiceLink == null) {
        break missingId;
      }

      id = R.id.viewServicePadding;
      View viewServicePadding = ViewBindings.findChildViewById(rootView, id);
      if (viewServicePadding == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the toolbar argument is the nested
      // binding, not the view.
      return new FragmentProfileBinding((RelativeLayout) rootView, clProfileHeader, ivProfile,
          swipeRefreshLayout, binding_toolbarlayout, tvAppName, tvServicePlan, tvUpgradeServiceLink,
          viewServicePadding);
    }
    // On a missing view, for example tvServicePlan after the first five lookups succeed, id still
    // equals R.id.tvServicePlan, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
