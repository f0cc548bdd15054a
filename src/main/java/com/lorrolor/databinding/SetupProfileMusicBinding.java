/*
 * Wraps the setup_profile_music layout, whose root must be a ScrollView, in an object holding
 * twelve required child views: six TextInputEditText fields and six TextInputLayout fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up all six edit texts
 * first, then all six layouts, in a fixed order. It builds the object only when all twelve lookups
 * succeed, and otherwise throws an exception naming the first id that was not found.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupProfileMusicBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText edAudiomack;

  @NonNull
  public final TextInputEditText edBlogtalkradio;

  @NonNull
  public final TextInputEditText edMixcloud;

  @NonNull
  public final TextInputEditText edPodcast;

  @NonNull
  public final TextInputEditText edPodomatic;

  @NonNull
  public final TextInputEditText edSoundcloud;

  @NonNull
  public final TextInputLayout tilAudiomack;

  @NonNull
  public final TextInputLayout tilBlogtalkradio;

  @NonNull
  public final TextInputLayout tilMixcloud;

  @NonNull
  public final TextInputLayout tilPodcast;

  @NonNull
  public final TextInputLayout tilPodomatic;

  @NonNull
  public final TextInputLayout tilSoundcloud;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it passes all
   * twelve views already checked for null. Each edit text and its matching layout sit in separate
   * parameters, so the argument order in bind must match this parameter list exactly.
   */
  private SetupProfileMusicBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText edAudiomack, @NonNull TextInputEditText edBlogtalkradio,
      @NonNull TextInputEditText edMixcloud, @NonNull TextInputEditText edPodcast,
      @NonNull TextInputEditText edPodomatic, @NonNull TextInputEditText edSoundcloud,
      @NonNull TextInputLayout tilAudiomack, @NonNull TextInputLayout tilBlogtalkradio,
      @NonNull TextInputLayout tilMixcloud, @NonNull TextInputLayout tilPodcast,
      @NonNull TextInputLayout tilPodomatic, @NonNull TextInputLayout tilSoundcloud) {
    this.rootView = rootView;
    this.edAudiomack = edAudiomack;
    this.edBlogtalkradio = edBlogtalkradio;
    this.edMixcloud = edMixcloud;
    this.edPodcast = edPodcast;
    this.edPodomatic = edPodomatic;
    this.edSoundcloud = edSoundcloud;
    this.tilAudiomack = tilAudiomack;
    this.tilBlogtalkradio = tilBlogtalkradio;
    this.tilMixcloud = tilMixcloud;
    this.tilPodcast = tilPodcast;
    this.tilPodomatic = tilPodomatic;
    this.tilSoundcloud = tilSoundcloud;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupProfileMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupProfileMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the inflater, but the root is not attached at this
    // step. The lines below attach it only when attachToParent is true, and a null parent there
    // makes addView throw.
    View root = inflater.inflate(R.layout.setup_profile_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupProfileMusicBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so that after a break it still identifies the absent
    // view.
    int id;
    missingId: {
      // All six edit texts are checked before any of the layouts. So if, for example, ed_podcast
      // and til_audiomack are both missing, ed_podcast is reported even though til_audiomack sits
      // earlier in the layout group.
      id = R.id.ed_audiomack;
      TextInputEditText edAudiomack = ViewBindings.findChildViewById(rootView, id);
      if (edAudiomack == null) {
        break missingId;
      }

      id = R.id.ed_blogtalkradio;
      TextInputEditText edBlogtalkradio = ViewBindings.findChildViewById(rootView, id);
      if (edBlogtalkradio == null) {
        break missingId;
      }

      id = R.id.ed_mixcloud;
      TextInputEditText edMixcloud = ViewBindings.findChildViewById(rootView, id);
      if (edMixcloud == null) {
        break missingId;
      }

      id = R.id.ed_podcast;
      TextInputEditText edPodcast = ViewBindings.findChildViewById(rootView, id);
      if (edPodcast == null) {
        break missingId;
      }

      id = R.id.ed_podomatic;
      TextInputEditText edPodomatic = ViewBindings.findChildViewById(rootView, id);
      if (edPodomatic == null) {
        break missingId;
      }

      id = R.id.ed_soundcloud;
      TextInputEditText edSoundcloud = ViewBindings.findChildViewById(rootView, id);
      if (edSoundcloud == null) {
        break missingId;
      }

      // The TextInputLayout lookups follow the same name order as the edit texts above: audiomack,
      // blogtalkradio, mixcloud, podcast, podomatic, soundcloud.
      id = R.id.til_audiomack;
      TextInputLayout tilAudiomack = ViewBindings.findChildViewById(rootView, id);
      if (tilAudiomack == null) {
        break missingId;
      }

      id = R.id.til_blogtalkradio;
      TextInputLayout tilBlogtalkradio = ViewBindings.findChildViewById(rootView, id);
      if (tilBlogtalkradio == null) {
        break missingId;
      }

      id = R.id.til_mixcloud;
      TextInputLayout tilMixcloud = ViewBindings.findChildViewById(rootView, id);
      if (tilMixcloud == null) {
        break missingId;
      }

      id = R.id.til_podcast;
      TextInputLayout tilPodcast = ViewBindings.findChildViewById(rootView, id);
      if (tilPodcast == null) {
        break missingId;
      }

      id = R.id.til_podomatic;
      TextInputLayout tilPodomatic = ViewBindings.findChildViewById(rootView, id);
      if (tilPodomatic == null) {
        break missingId;
      }

      id = R.id.til_soundcloud;
      TextInputLayout tilSoundcloud = ViewBindings.findChildViewById(rootView, id);
      if (tilSoundcloud == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ScrollView. Because all twelve views
      // share two types, passing them out of order would still compile, so the argument order is
      // what keeps each field bound to its own view.
      return new SetupProfileMusicBinding((ScrollView) rootView, edAudiomack, edBlogtalkradio,
          edMixcloud, edPodcast, edPodomatic, edSoundcloud, tilAudiomack, tilBlogtalkradio,
          tilMixcloud, tilPodcast, tilPodomatic, tilSoundcloud);
    }
    // Only a break reaches this point, and the message carries the resource name of the last id
    // assigned, which is the first one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
