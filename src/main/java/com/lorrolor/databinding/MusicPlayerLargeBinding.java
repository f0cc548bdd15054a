/*
 * Binds the music_player_large layout to typed fields under a LinearLayout root. Most fields are
 * plain views, but toolbarCommon is itself a binding, built by passing the included view to
 * ToolbarCommonBinding.bind. Both inflate overloads end in bind, which looks up each required view
 * beneath the root in a fixed order. It stops at the first one missing and throws with that view's
 * resource name, so a binding exists only when every view was found. All fields are final, and
 * callers reach the screen's controls through them and the root through getRoot.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

public final class MusicPlayerLargeBinding implements ViewBinding {
  /**
   * The cast in bind means the layout's top element must be a LinearLayout. getRoot returns this.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids as written, including the capitalised ones here. Renaming an
   * id means changing both the field and its lookup in bind.
   */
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
  public final ImageButton buyDownloadImageButton;

  @NonNull
  public final FrameLayout buyFrame;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout descFrame;

  /**
   * Typed as a WebView even though its name ends in TextView. Callers must use WebView methods on
   * it, not TextView ones.
   */
  @NonNull
  public final WebView descTextView;

  @NonNull
  public final ImageButton fowardButton;

  @NonNull
  public final LinearLayout layoutSearch;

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

  /**
   * Holds a binding, not a View. Views inside the included toolbar are reached through this
   * object's own fields.
   */
  @NonNull
  public final ToolbarCommonBinding toolbarCommon;

  /**
   * Private, so only bind creates instances. Many arguments share a type, such as several
   * ImageButtons, TextViews and LinearLayouts. Reordering arguments of the same type in this
   * signature or in the call from bind would still compile, but it would silently assign the wrong
   * view to a field.
   */
  private MusicPlayerLargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull LinearLayout LinearLayout2,
      @NonNull RelativeLayout admob, @NonNull ImageView albumImageView,
      @NonNull TextView artistTextView, @NonNull ImageButton backwardButton,
      @NonNull RelativeLayout btnTopFrame, @NonNull ImageButton buyDownloadImageButton,
      @NonNull FrameLayout buyFrame, @NonNull ImageButton closeButton,
      @NonNull TextView dateTextView, @NonNull LinearLayout descFrame, @NonNull WebView descTextView,
      @NonNull ImageButton fowardButton, @NonNull LinearLayout layoutSearch,
      @NonNull ImageButton playPauseButton, @NonNull LinearLayout playerBottomSection,
      @NonNull ProgressBar progressBarDownload, @NonNull ImageButton repeatButton,
      @NonNull ScrollView scrollView, @NonNull SeekBar seekBarPlayer,
      @NonNull ImageButton shareButton, @NonNull TextView timeElapsedTextView,
      @NonNull TextView timeLeftTextView, @NonNull TextView titleTextViewPlayer,
      @NonNull ToolbarCommonBinding toolbarCommon) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.LinearLayout2 = LinearLayout2;
    this.admob = admob;
    this.albumImageView = albumImageView;
    this.artistTextView = artistTextView;
    this.backwardButton = backwardButton;
    this.btnTopFrame = btnTopFrame;
    this.buyDownloadImageButton = buyDownloadImageButton;
    this.buyFrame = buyFrame;
    this.closeButton = closeButton;
    this.dateTextView = dateTextView;
    this.descFrame = descFrame;
    this.descTextView = descTextView;
    this.fowardButton = fowardButton;
    this.layoutSearch = layoutSearch;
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
    this.toolbarCommon = toolbarCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayerLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for the root. Adding the view
    // happens below and only when attachToParent is true. Asking to attach with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.music_player_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayerLargeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order, and the first null breaks out. For example, if both
      // closeButton and shareButton are absent, the error names closeButton, and later views are
      // never searched.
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

      id = R.id.buyDownloadImageButton;
      ImageButton buyDownloadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (buyDownloadImageButton == null) {
        break missingId;
      }

      id = R.id.buyFrame;
      FrameLayout buyFrame = ViewBindings.findChildViewById(rootView, id);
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
      WebView descTextView = ViewBindings.findChildViewById(rootView, id);
      // The local is typed as WebView, so the view with this id in the layout must actually be a
      // WebView.
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.fowardButton;
      ImageButton fowardButton = ViewBindings.findChildViewById(rootView, id);
      if (fowardButton == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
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

      // The resource id contains an underscore while the field drops it. A search for the field
      // name alone will not find this lookup.
      id = R.id.titleTextView_player;
      TextView titleTextViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewPlayer == null) {
        break missingId;
      }

      id = R.id.toolbarCommon;
      // Found as a plain View because an included layout is bound by its own binding class rather
      // than stored directly.
      View toolbarCommon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommon == null) {
        break missingId;
      }
      // Any exception thrown while binding the included toolbar is not caught here and propagates
      // out of this bind. Such an exception is separate from the missing-view exception below.
      ToolbarCommonBinding binding_toolbarCommon = ToolbarCommonBinding.bind(toolbarCommon);

      // Reached only when every lookup succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast, not the missing-view exception.
      return new MusicPlayerLargeBinding((LinearLayout) rootView, LinearLayout1, LinearLayout2,
          admob, albumImageView, artistTextView, backwardButton, btnTopFrame, buyDownloadImageButton,
          buyFrame, closeButton, dateTextView, descFrame, descTextView, fowardButton, layoutSearch,
          playPauseButton, playerBottomSection, progressBarDownload, repeatButton, scrollView,
          seekBarPlayer, shareButton, timeElapsedTextView, timeLeftTextView, titleTextViewPlayer,
          binding_toolbarCommon);
    }
    // This line is reached only through a break, so id is the first view that could not be found.
    // getResourceName turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
