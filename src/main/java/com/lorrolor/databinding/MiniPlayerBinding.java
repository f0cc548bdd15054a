/*
 * Binds the mini player bar: a RelativeLayout root holding a PlayPauseView, an album image, song
 * and artist text views, and a menu button. inflate loads the layout and passes its root to bind.
 * bind looks up five children by id, throws for the first one missing, and then reuses the root as
 * the miniView field, so rootView and miniView point at one RelativeLayout.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.lorrolor.music.PlayPauseView;

public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's PlayPauseView, so the view at this id must be that class or a subclass;
   * otherwise assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final PlayPauseView bottombarPlay;

  @NonNull
  public final ImageView miniPlayerAlbum;

  @NonNull
  public final TextView miniPlayerArtistName;

  @NonNull
  public final ImageButton miniPlayerMenu;

  @NonNull
  public final TextView miniPlayerSongName;

  @NonNull
  public final RelativeLayout miniView;

  private MiniPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayPauseView bottombarPlay, @NonNull ImageView miniPlayerAlbum,
      @NonNull TextView miniPlayerArtistName, @NonNull ImageButton miniPlayerMenu,
      @NonNull TextView miniPlayerSongName, @NonNull RelativeLayout miniView) {
    this.rootView = rootView;
    this.bottombarPlay = bottombarPlay;
    this.miniPlayerAlbum = miniPlayerAlbum;
    this.miniPlayerArtistName = miniPlayerArtistName;
    this.miniPlayerMenu = miniPlayerMenu;
    this.miniPlayerSongName = miniPlayerSongName;
    this.miniView = miniView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run in the order written, and the first null leaves its id in id. A
      // layout lacking both the menu and the song name reports R.id.miniPlayerMenu.
      id = R.id.bottombar_play;
      PlayPauseView bottombarPlay = ViewBindings.findChildViewById(rootView, id);
      if (bottombarPlay == null) {
        break missingId;
      }

      id = R.id.miniPlayerAlbum;
      ImageView miniPlayerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerAlbum == null) {
        break missingId;
      }

      id = R.id.miniPlayerArtistName;
      TextView miniPlayerArtistName = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerArtistName == null) {
        break missingId;
      }

      id = R.id.miniPlayerMenu;
      ImageButton miniPlayerMenu = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerMenu == null) {
        break missingId;
      }

      id = R.id.miniPlayerSongName;
      TextView miniPlayerSongName = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerSongName == null) {
        break missingId;
      }

      // miniView is not searched for: it is the root cast to RelativeLayout, so it cannot be
      // missing, and a root of another type throws ClassCastException.
      RelativeLayout miniView = (RelativeLayout) rootView;

      return new MiniPlayerBinding((RelativeLayout) rootView, bottombarPlay, miniPlayerAlbum,
          miniPlayerArtistName, miniPlayerMenu, miniPlayerSongName, miniView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
