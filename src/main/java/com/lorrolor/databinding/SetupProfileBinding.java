/*
 * Wraps the setup_profile layout, whose root must be a ConstraintLayout, exposing its ViewPager2
 * and TabLayout as typed fields. inflate creates the root and passes it to bind. bind requires
 * both views and throws, naming the first id it cannot find.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrolor.R;
import com.google.android.material.tabs.TabLayout;

public final class SetupProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pagerProfile;

  @NonNull
  public final TabLayout tabs;

  private SetupProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pagerProfile,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.pagerProfile = pagerProfile;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only. Attaching to the parent is done below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.setup_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupProfileBinding bind(@NonNull View rootView) {
    // Records the id under lookup, so the message can name the missing view.
    int id;
    missingId: {
      id = R.id.pager_profile;
      ViewPager2 pagerProfile = ViewBindings.findChildViewById(rootView, id);
      if (pagerProfile == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new SetupProfileBinding((ConstraintLayout) rootView, pagerProfile, tabs);
    }
    // Reached only by a break. If both views are absent, pager_profile is named because it is
    // checked before tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
