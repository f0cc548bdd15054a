/*
 * Turns the fragment_content layout into one object that holds typed, non-null references to its
 * ConstraintLayout root and to eighteen views below it: three AutoCompleteTextViews with their
 * TextInputLayouts, a TextInputEditText with its layout, two spinners with their RelativeLayout
 * containers and TextViews, two buttons, a NestedScrollView and another RelativeLayout. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up each view by ID
 * in a fixed order and calls the private constructor only after every lookup has succeeded. A
 * caller therefore gets either a binding with every field set or an exception naming the first
 * absent view, and since all fields are final a binding never changes once built.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so code written against any binding can reach the root through getRoot;
 * instances come only from bind, because the constructor is private.
 */
public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvAudioSource;

  @NonNull
  public final AutoCompleteTextView actvAudioSourceType;

  @NonNull
  public final AutoCompleteTextView actvContentStyle;

  @NonNull
  public final Button btnClearTab;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout containerSpinnerContentType;

  @NonNull
  public final RelativeLayout containerSpinnerTabIcon;

  @NonNull
  public final TextInputEditText etTabNameInput;

  @NonNull
  public final RelativeLayout rlContentContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatSpinner spinnerContentType;

  @NonNull
  public final AppCompatSpinner spinnerTabIcon;

  @NonNull
  public final TextInputLayout tilAudioSource;

  @NonNull
  public final TextInputLayout tilAudioSourceType;

  @NonNull
  public final TextInputLayout tilContentStyle;

  @NonNull
  public final TextInputLayout tlTabName;

  @NonNull
  public final TextView tvContentType;

  @NonNull
  public final TextView tvTabIcon;

  /**
   * Only stores its arguments and does no checks of its own, relying on bind having already
   * rejected every null view.
   */
  private FragmentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView actvAudioSource,
      @NonNull AutoCompleteTextView actvAudioSourceType,
      @NonNull AutoCompleteTextView actvContentStyle, @NonNull Button btnClearTab,
      @NonNull Button btnSave, @NonNull RelativeLayout containerSpinnerContentType,
      @NonNull RelativeLayout containerSpinnerTabIcon, @NonNull TextInputEditText etTabNameInput,
      @NonNull RelativeLayout rlContentContainer, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatSpinner spinnerContentType, @NonNull AppCompatSpinner spinnerTabIcon,
      @NonNull TextInputLayout tilAudioSource, @NonNull TextInputLayout tilAudioSourceType,
      @NonNull TextInputLayout tilContentStyle, @NonNull TextInputLayout tlTabName,
      @NonNull TextView tvContentType, @NonNull TextView tvTabIcon) {
    this.rootView = rootView;
    this.actvAudioSource = actvAudioSource;
    this.actvAudioSourceType = actvAudioSourceType;
    this.actvContentStyle = actvContentStyle;
    this.btnClearTab = btnClearTab;
    this.btnSave = btnSave;
    this.containerSpinnerContentType = containerSpinnerContentType;
    this.containerSpinnerTabIcon = containerSpinnerTabIcon;
    this.etTabNameInput = etTabNameInput;
    this.rlContentContainer = rlContentContainer;
    this.scrollView = scrollView;
    this.spinnerContentType = spinnerContentType;
    this.spinnerTabIcon = spinnerTabIcon;
    this.tilAudioSource = tilAudioSource;
    this.tilAudioSourceType = tilAudioSourceType;
    this.tilContentStyle = tilContentStyle;
    this.tlTabName = tlTabName;
    this.tvContentType = tvContentType;
    this.tvTabIcon = tvTabIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build
   * LayoutParams from and nothing is attached.
   */
  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams; attaching is
    // always left to the next step, so the value returned is the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these IDs, but the root itself must be a ConstraintLayout
   * for the cast at the end to succeed.
   */
  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed;
      // because the order is fixed, when several views are absent only the first in this order is
      // reported.
      id = R.id.actv_audio_source;
      // findChildViewById searches the views below the root and returns null when none has the ID;
      // the result is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException rather than breaking out.
      AutoCompleteTextView actvAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (actvAudioSource == null) {
        break missingId;
      }

      id = R.id.actv_audio_source_type;
      AutoCompleteTextView actvAudioSourceType = ViewBindings.findChildViewById(rootView, id);
      if (actvAudioSourceType == null) {
        break missingId;
      }

      id = R.id.actv_content_style;
      AutoCompleteTextView actvContentStyle = ViewBindings.findChildViewById(rootView, id);
      if (actvContentStyle == null) {
        break missingId;
      }

      id = R.id.btn_clear_tab;
      Button btnClearTab = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTab == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container_spinner_content_type;
      RelativeLayout containerSpinnerContentType = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinnerContentType == null) {
        break missingId;
      }

      id = R.id.container_spinner_tab_icon;
      RelativeLayout containerSpinnerTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinnerTabIcon == null) {
        break missingId;
      }

      id = R.id.et_tab_name_input;
      TextInputEditText etTabNameInput = ViewBindings.findChildViewById(rootView, id);
      if (etTabNameInput == null) {
        break missingId;
      }

      id = R.id.rl_content_container;
      RelativeLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_content_type;
      AppCompatSpinner spinnerContentType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContentType == null) {
        break missingId;
      }

      id = R.id.spinner_tab_icon;
      AppCompatSpinner spinnerTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTabIcon == null) {
        break missingId;
      }

      id = R.id.til_audio_source;
      TextInputLayout tilAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (tilAudioSource == null) {
        break missingId;
      }

      id = R.id.til_audio_source_type;
      TextInputLayout tilAudioSourceType = ViewBindings.findChildViewById(rootView, id);
      if (tilAudioSourceType == null) {
        break missingId;
      }

      id = R.id.til_content_style;
      TextInputLayout tilContentStyle = ViewBindings.findChildViewById(rootView, id);
      if (tilContentStyle == null) {
        break missingId;
      }

      id = R.id.tl_tab_name;
      TextInputLayout tlTabName = ViewBindings.findChildViewById(rootView, id);
      if (tlTabName == null) {
        break missingId;
      }

      id = R.id.tv_content_type;
      TextView tvContentType = ViewBindings.findChildViewById(rootView, id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tv_tab_icon;
      TextView tvTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTabIcon == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; this cast is the only check on the
      // root's type, so a root of another class throws ClassCastException here rather than the
      // NullPointerException below.
      return new FragmentContentBinding((ConstraintLayout) rootView, actvAudioSource,
          actvAudioSourceType, actvContentStyle, btnClearTab, btnSave, containerSpinnerContentType,
          containerSpinnerTabIcon, etTabNameInput, rlContentContainer, scrollView, spinnerContentType,
          spinnerTabIcon, tilAudioSource, tilAudioSourceType, tilContentStyle, tlTabName, tvContentType,
          tvTabIcon);
    }
    // getResourceName returns the package:type/entry form, so a missing btn_save is reported with
    // a name ending in id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller can never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
