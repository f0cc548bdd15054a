/*
 * Gives typed access to the twenty-seven views of the music_player_large_miniplayer layout, all
 * held under a LinearLayout root. Both inflate overloads end in bind. bind looks up every required
 * id under the root in turn, then either builds the binding or throws an exception naming the
 * first id it could not find. The constructor is private, so a binding exists only after every
 * lookup has succeeded, and callers can read the public final fields without null checks. getRoot
 * hands back the top-level view, so it can be set as screen content or added to a container.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;

public final class MusicPlayerLargeMiniplayerBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; every public field below is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final RelativeLayout admob;

  @NonNull
  public final ImageView albumImageView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageButton backwardButton;

  @NonNull
  public final RelativeLayout btnTopFrame;

  @NonNull
  public final Button buyDownloadButton;

  @NonNull
  public final LinearLayout buyFrame;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout descFrame;

  /**
   * Typed as WebView rather than TextView, so callers fill it through WebView methods, not
   * setText.
   */
  @NonNull
  public final WebView descTextView;

  @NonNull
  public final ImageButton fowardButton;

  @NonNull
  public final ImageView headerLogo;

  /**
   * Bound from the id layout_search, the only id in this class whose spelling differs from its
   * field name.
   */
  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout musicPlayer;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final LinearLayout playerBottomSection;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final ImageButton repeatButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBarPlayer;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView timeElapsedTextView;

  @NonNull
  public final TextView timeLeftTextView;

  @NonNull
  public final TextView titleTextViewPlayer;

  private MusicPlayerLargeMiniplayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull LinearLayout LinearLayout2,
      @NonNull RelativeLayout admob, @NonNull ImageView albumImageView,
      @NonNull TextView artistTextView, @NonNull ImageButton backwardButton,
      @NonNull RelativeLayout btnTopFrame, @NonNull Button buyDownloadButton,
      @NonNull LinearLayout buyFrame, @NonNull ImageButton closeButton,
      @NonNull TextView dateTextView, @NonNull LinearLayout descFrame, @NonNull WebView descTextView,
      @NonNull ImageButton fowardButton, @NonNull ImageView headerLogo,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout musicPlayer,
      @NonNull ImageButton playPauseButton, @NonNull LinearLayout playerBottomSection,
      @NonNull ProgressBar progressBarDownload, @NonNull ImageButton repeatButton,
      @NonNull ScrollView scrollView, @NonNull SeekBar seekBarPlayer,
      @NonNull ImageButton shareButton, @NonNull TextView timeElapsedTextView,
      @NonNull TextView timeLeftTextView, @NonNull TextView titleTextViewPlayer) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.LinearLayout2 = LinearLayout2;
    this.admob = admob;
    this.albumImageView = albumImageView;
    this.artistTextView = artistTextView;
    this.backwardButton = backwardButton;
    this.btnTopFrame = btnTopFrame;
    this.buyDownloadButton = buyDownloadButton;
    this.buyFrame = buyFrame;
    this.closeButton = closeButton;
    this.dateTextView = dateTextView;
    this.descFrame = descFrame;
    this.descTextView = descTextView;
    this.fowardButton = fowardButton;
    this.headerLogo = headerLogo;
    this.layoutSearch = layoutSearch;
    this.musicPlayer = musicPlayer;
    this.playPauseButton = playPauseButton;
    this.playerBottomSection = playerBottomSection;
    this.progressBarDownload = progressBarDownload;
    this.repeatButton = repeatButton;
    this.scrollView = scrollView;
    this.seekBarPlayer = seekBarPlayer;
    this.shareButton = shareButton;
    this.timeElapsedTextView = timeElapsedTextView;
    this.timeLeftTextView = timeLeftTextView;
    this.titleTextViewPlayer = titleTextViewPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received and cast, so changes to it show in the live
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static MusicPlayerLargeMiniplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container type to build LayoutParams for, so the root's
    // layout_ attributes take effect only once the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerLargeMiniplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, LayoutInflater would return the parent
    // instead of the new root, and bind would then search the wrong view. The parent is still
    // passed so that the root gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.music_player_large_miniplayer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayerLargeMiniplayerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // Every success path returns from inside this labeled block, so reaching the code after it
    // always means a lookup failed and id still holds that id. Lookups run in alphabetical order
    // of field name, so only the first absent view is reported: if admob and headerLogo are both
    // missing, the message names admob alone.
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.LinearLayout2;
      LinearLayout LinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout2 == null) {
        break missingId;
      }

      id = R.id.admob;
      RelativeLayout admob = ViewBindings.findChildViewById(rootView, id);
      if (admob == null) {
        break missingId;
      }

      id = R.id.albumImageView;
      ImageView albumImageView = ViewBindings.findChildViewById(rootView, id);
      if (albumImageView == null) {
        break missingId;
      }

      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.backwardButton;
      ImageButton backwardButton = ViewBindings.findChildViewById(rootView, id);
      if (backwardButton == null) {
        break missingId;
      }

      id = R.id.btnTopFrame;
      RelativeLayout btnTopFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnTopFrame == null) {
        break missingId;
      }

      id = R.id.buyDownloadButton;
      Button buyDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (buyDownloadButton == null) {
        break missingId;
      }

      id = R.id.buyFrame;
      LinearLayout buyFrame = ViewBindings.findChildViewById(rootView, id);
      if (buyFrame == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descFrame;
      LinearLayout descFrame = ViewBindings.findChildViewById(rootView, id);
      if (descFrame == null) {
        break missingId;
      }

      id = R.id.descTextView;
      // findChildViewById is generic, so a view that has this id but the wrong type fails with a
      // ClassCastException at this assignment, not with the missing-view message below.
      WebView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.fowardButton;
      ImageButton fowardButton = ViewBindings.findChildViewById(rootView, id);
      if (fowardButton == null) {
        break missingId;
      }

      id = R.id.headerLogo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.musicPlayer;
      LinearLayout musicPlayer = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayer == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playerBottomSection;
      LinearLayout playerBottomSection = ViewBindings.findChildViewById(rootView, id);
      if (playerBottomSection == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      ImageButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekBarPlayer;
      SeekBar seekBarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayer == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.timeElapsedTextView;
      TextView timeElapsedTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsedTextView == null) {
        break missingId;
      }

      id = R.id.timeLeftTextView;
      TextView timeLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTextView == null) {
        break missingId;
      }

      id = R.id.titleTextViewPlayer;
      TextView titleTextViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewPlayer == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // root that is not a LinearLayout, which would throw ClassCastException here.
      return new MusicPlayerLargeMiniplayerBinding((LinearLayout) rootView, LinearLayout1,
          LinearLayout2, admob, albumImageView, artistTextView, backwardButton, btnTopFrame,
          buyDownloadButton, buyFrame, closeButton, dateTextView, descFrame, descTextView,
          fowardButton, headerLogo, layoutSearch, musicPlayer, playPauseButton, playerBottomSection,
          progressBarDownload, repeatButton, scrollView, seekBarPlayer, shareButton,
          timeElapsedTextView, timeLeftTextView, titleTextViewPlayer);
    }
    // Turns the numeric id into its package:type/entry name; for example, an absent seek bar
    // yields "com.lorrolor:id/seekBarPlayer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
