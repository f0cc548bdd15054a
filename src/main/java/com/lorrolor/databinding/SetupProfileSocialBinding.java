/*
 * Gives typed access to the setup_profile_social layout: a ScrollView holding one CheckBox and six
 * TextInputEditText fields, each paired with its TextInputLayout. inflate builds the view tree and
 * passes its root to bind. bind checks all thirteen required children in turn and then calls the
 * private constructor. A missing child stops binding with a NullPointerException whose message
 * carries that child's resource name. Every field is final, so a binding keeps the references it
 * was built with.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupProfileSocialBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ScrollView. It is not a child found by id, and
   * getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbWebsite;

  @NonNull
  public final TextInputEditText edFb;

  @NonNull
  public final TextInputEditText edIg;

  @NonNull
  public final TextInputEditText edPeriscope;

  @NonNull
  public final TextInputEditText edPhone;

  @NonNull
  public final TextInputEditText edTwitter;

  @NonNull
  public final TextInputEditText edWeb;

  @NonNull
  public final TextInputLayout tilFb;

  @NonNull
  public final TextInputLayout tilIg;

  @NonNull
  public final TextInputLayout tilPeriscope;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilTwitter;

  @NonNull
  public final TextInputLayout tilWeb;

  private SetupProfileSocialBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbWebsite,
      @NonNull TextInputEditText edFb, @NonNull TextInputEditText edIg,
      @NonNull TextInputEditText edPeriscope, @NonNull TextInputEditText edPhone,
      @NonNull TextInputEditText edTwitter, @NonNull TextInputEditText edWeb,
      @NonNull TextInputLayout tilFb, @NonNull TextInputLayout tilIg,
      @NonNull TextInputLayout tilPeriscope, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilTwitter, @NonNull TextInputLayout tilWeb) {
    this.rootView = rootView;
    this.cbWebsite = cbWebsite;
    this.edFb = edFb;
    this.edIg = edIg;
    this.edPeriscope = edPeriscope;
    this.edPhone = edPhone;
    this.edTwitter = edTwitter;
    this.edWeb = edWeb;
    this.tilFb = tilFb;
    this.tilIg = tilIg;
    this.tilPeriscope = tilPeriscope;
    this.tilPhone = tilPhone;
    this.tilTwitter = tilTwitter;
    this.tilWeb = tilWeb;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupProfileSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes into layout
    // parameters, and the root stays detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupProfileSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Parent only supplies layout parameters, and addView runs
    // separately when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.setup_profile_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupProfileSocialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Thirteen lookups run in a fixed order: cb_website, then the six ed_ fields, then the six
    // til_ wrappers. The first null breaks out while id still holds that lookup's id. For example,
    // if only til_web is absent, the other twelve succeed and the message names til_web. If
    // several are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.cb_website;
      CheckBox cbWebsite = ViewBindings.findChildViewById(rootView, id);
      if (cbWebsite == null) {
        break missingId;
      }

      id = R.id.ed_fb;
      TextInputEditText edFb = ViewBindings.findChildViewById(rootView, id);
      if (edFb == null) {
        break missingId;
      }

      id = R.id.ed_ig;
      TextInputEditText edIg = ViewBindings.findChildViewById(rootView, id);
      if (edIg == null) {
        break missingId;
      }

      id = R.id.ed_periscope;
      TextInputEditText edPeriscope = ViewBindings.findChildViewById(rootView, id);
      if (edPeriscope == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      TextInputEditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ed_twitter;
      TextInputEditText edTwitter = ViewBindings.findChildViewById(rootView, id);
      if (edTwitter == null) {
        break missingId;
      }

      id = R.id.ed_web;
      TextInputEditText edWeb = ViewBindings.findChildViewById(rootView, id);
      if (edWeb == null) {
        break missingId;
      }

      id = R.id.til_fb;
      TextInputLayout tilFb = ViewBindings.findChildViewById(rootView, id);
      if (tilFb == null) {
        break missingId;
      }

      id = R.id.til_ig;
      TextInputLayout tilIg = ViewBindings.findChildViewById(rootView, id);
      if (tilIg == null) {
        break missingId;
      }

      id = R.id.til_periscope;
      TextInputLayout tilPeriscope = ViewBindings.findChildViewById(rootView, id);
      if (tilPeriscope == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.til_twitter;
      TextInputLayout tilTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tilTwitter == null) {
        break missingId;
      }

      id = R.id.til_web;
      TextInputLayout tilWeb = ViewBindings.findChildViewById(rootView, id);
      if (tilWeb == null) {
        break missingId;
      }

      // This point is reached only when all thirteen lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      return new SetupProfileSocialBinding((ScrollView) rootView, cbWebsite, edFb, edIg,
          edPeriscope, edPhone, edTwitter, edWeb, tilFb, tilIg, tilPeriscope, tilPhone, tilTwitter,
          tilWeb);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
