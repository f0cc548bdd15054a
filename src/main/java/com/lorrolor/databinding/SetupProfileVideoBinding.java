/*
 * Gives typed access to the setup_profile_video layout: three TextInputEditText fields (ed_flickr,
 * ed_vimeo, ed_youtube), each with a matching til_ TextInputLayout, all under a LinearLayout root.
 * Callers get a binding from inflate, which inflates the layout and then calls bind, or by passing
 * an existing root straight to bind. bind requires all six children before it calls the private
 * constructor, and it reports the first missing one by resource name.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupProfileVideoBinding implements ViewBinding {
  /**
   * This is the root itself, cast from the view given to bind. It is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edFlickr;

  @NonNull
  public final TextInputEditText edVimeo;

  @NonNull
  public final TextInputEditText edYoutube;

  @NonNull
  public final TextInputLayout tilFlickr;

  @NonNull
  public final TextInputLayout tilVimeo;

  @NonNull
  public final TextInputLayout tilYoutube;

  private SetupProfileVideoBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText edFlickr,
      @NonNull TextInputEditText edVimeo, @NonNull TextInputEditText edYoutube,
      @NonNull TextInputLayout tilFlickr, @NonNull TextInputLayout tilVimeo,
      @NonNull TextInputLayout tilYoutube) {
    this.rootView = rootView;
    this.edFlickr = edFlickr;
    this.edVimeo = edVimeo;
    this.edYoutube = edYoutube;
    this.tilFlickr = tilFlickr;
    this.tilVimeo = tilVimeo;
    this.tilYoutube = tilYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupProfileVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout_ attributes are not applied
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupProfileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here. Attaching happens below through addView, so
    // attachToParent set to true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.setup_profile_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupProfileVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is ed_flickr, ed_vimeo, ed_youtube, then til_flickr, til_vimeo, til_youtube. For
    // example, if ed_vimeo and til_youtube are both missing, the break happens at ed_vimeo and
    // only that id is named. The later lookups never run.
    missingId: {
      id = R.id.ed_flickr;
      TextInputEditText edFlickr = ViewBindings.findChildViewById(rootView, id);
      if (edFlickr == null) {
        break missingId;
      }

      id = R.id.ed_vimeo;
      TextInputEditText edVimeo = ViewBindings.findChildViewById(rootView, id);
      if (edVimeo == null) {
        break missingId;
      }

      id = R.id.ed_youtube;
      TextInputEditText edYoutube = ViewBindings.findChildViewById(rootView, id);
      if (edYoutube == null) {
        break missingId;
      }

      id = R.id.til_flickr;
      TextInputLayout tilFlickr = ViewBindings.findChildViewById(rootView, id);
      if (tilFlickr == null) {
        break missingId;
      }

      id = R.id.til_vimeo;
      TextInputLayout tilVimeo = ViewBindings.findChildViewById(rootView, id);
      if (tilVimeo == null) {
        break missingId;
      }

      id = R.id.til_youtube;
      TextInputLayout tilYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tilYoutube == null) {
        break missingId;
      }

      // All six children were found. The cast requires the layout's root to be a LinearLayout, and
      // it throws ClassCastException otherwise.
      return new SetupProfileVideoBinding((LinearLayout) rootView, edFlickr, edVimeo, edYoutube,
          tilFlickr, tilVimeo, tilYoutube);
    }
    // Only a break reaches this point, so id is the first missing lookup. getResourceName gives
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
