/*
 * Binds the view_with_mini_player layout, a LinearLayout root holding an included player layout
 * and a SlidingUpPanelLayout. bind looks up the included view by ID and binds it through
 * MusicPlayerLargeMiniplayerBinding.bind, so its children are reached as a nested binding, and
 * then looks up the sliding panel. A missing player_layout or sliding_layout ends in
 * NullPointerException naming that ID.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.lorrolor.slidinguppanel.SlidingUpPanelLayout;

public final class ViewWithMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View; it wraps the view found under R.id.player_layout.
   */
  @NonNull
  public final MusicPlayerLargeMiniplayerBinding playerLayout;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private ViewWithMiniPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull MusicPlayerLargeMiniplayerBinding playerLayout,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.playerLayout = playerLayout;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWithMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWithMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_with_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWithMiniPlayerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.player_layout;
      View playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }
      // The nested bind runs before sliding_layout is looked up. Any exception it throws for the
      // included layout therefore escapes here first, and the sliding panel is never checked.
      MusicPlayerLargeMiniplayerBinding binding_playerLayout = MusicPlayerLargeMiniplayerBinding.bind(playerLayout);

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new ViewWithMiniPlayerBinding((LinearLayout) rootView, binding_playerLayout,
          slidingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
