/*
 * Wraps the fragment_rss_feed layout in typed references to its input fields, buttons, switch,
 * text label and three guidelines. inflate builds the tree and passes it to bind. bind takes the
 * root itself as RssFeedFragment and then looks up fourteen children by id in a fixed order. Only
 * when every lookup succeeds does it call the private constructor, so a returned binding holds no
 * null field. Otherwise it throws an exception naming the first missing id. getRoot returns the
 * same ConstraintLayout that RssFeedFragment holds.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRssFeedBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in RssFeedFragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout RssFeedFragment;

  /**
   * The guidelines are required like every other view; if any of the three is absent from the
   * layout, bind fails on it.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final TextView lastCheckTextField;

  @NonNull
  public final TextInputLayout numberOfUpdate;

  @NonNull
  public final Button rssFeedCheckNowButton;

  /**
   * A separate lookup from rssFeedUrl below. This EditText and that TextInputLayout are each found
   * by their own id, so neither is reached through the other.
   */
  @NonNull
  public final EditText rssFeedField;

  @NonNull
  public final AutoCompleteTextView rssFeedHoursUpdate;

  @NonNull
  public final Button rssFeedRemoveButton;

  @NonNull
  public final Button rssFeedSubmitButton;

  @NonNull
  public final SwitchCompat rssFeedSwitchButton;

  @NonNull
  public final AutoCompleteTextView rssFeedTime;

  @NonNull
  public final Button rssFeedUpdateButton;

  @NonNull
  public final TextInputLayout rssFeedUrl;

  @NonNull
  public final TextInputLayout updateNotification;

  private FragmentRssFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout RssFeedFragment, @NonNull Guideline guideline11,
      @NonNull Guideline guideline12, @NonNull Guideline guideline9,
      @NonNull TextView lastCheckTextField, @NonNull TextInputLayout numberOfUpdate,
      @NonNull Button rssFeedCheckNowButton, @NonNull EditText rssFeedField,
      @NonNull AutoCompleteTextView rssFeedHoursUpdate, @NonNull Button rssFeedRemoveButton,
      @NonNull Button rssFeedSubmitButton, @NonNull SwitchCompat rssFeedSwitchButton,
      @NonNull AutoCompleteTextView rssFeedTime, @NonNull Button rssFeedUpdateButton,
      @NonNull TextInputLayout rssFeedUrl, @NonNull TextInputLayout updateNotification) {
    this.rootView = rootView;
    this.RssFeedFragment = RssFeedFragment;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline9 = guideline9;
    this.lastCheckTextField = lastCheckTextField;
    this.numberOfUpdate = numberOfUpdate;
    this.rssFeedCheckNowButton = rssFeedCheckNowButton;
    this.rssFeedField = rssFeedField;
    this.rssFeedHoursUpdate = rssFeedHoursUpdate;
    this.rssFeedRemoveButton = rssFeedRemoveButton;
    this.rssFeedSubmitButton = rssFeedSubmitButton;
    this.rssFeedSwitchButton = rssFeedSwitchButton;
    this.rssFeedTime = rssFeedTime;
    this.rssFeedUpdateButton = rssFeedUpdateButton;
    this.rssFeedUrl = rssFeedUrl;
    this.updateNotification = updateNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRssFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRssFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout's root instead of the parent, and the parent
    // only supplies layout params. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_rss_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRssFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each of the fourteen lookups breaks out on null, so the return at the end runs only when all
    // succeed. Control reaches the code after the block only through a break, with id holding the
    // id that failed.
    missingId: {
      // The root needs no lookup or null check because it is the view passed in. The cast still
      // requires it to be a ConstraintLayout, or ClassCastException is thrown before any lookup
      // runs.
      ConstraintLayout RssFeedFragment = (ConstraintLayout) rootView;

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.last_check_text_field;
      TextView lastCheckTextField = ViewBindings.findChildViewById(rootView, id);
      if (lastCheckTextField == null) {
        break missingId;
      }

      id = R.id.number_of_update;
      TextInputLayout numberOfUpdate = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUpdate == null) {
        break missingId;
      }

      id = R.id.rss_feed_check_now_button;
      Button rssFeedCheckNowButton = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedCheckNowButton == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike the snake_case ids around it; the layout must
      // declare exactly this name or bind fails here.
      id = R.id.rssFeedField;
      EditText rssFeedField = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedField == null) {
        break missingId;
      }

      id = R.id.rss_feed_hours_update;
      AutoCompleteTextView rssFeedHoursUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedHoursUpdate == null) {
        break missingId;
      }

      id = R.id.rss_feed_remove_button;
      Button rssFeedRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedRemoveButton == null) {
        break missingId;
      }

      id = R.id.rss_feed_submit_button;
      Button rssFeedSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedSubmitButton == null) {
        break missingId;
      }

      id = R.id.rss_feed_switch_button;
      SwitchCompat rssFeedSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedSwitchButton == null) {
        break missingId;
      }

      id = R.id.rss_feed_time;
      AutoCompleteTextView rssFeedTime = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedTime == null) {
        break missingId;
      }

      id = R.id.rss_feed_update_button;
      Button rssFeedUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedUpdateButton == null) {
        break missingId;
      }

      id = R.id.rss_feed_url;
      TextInputLayout rssFeedUrl = ViewBindings.findChildViewById(rootView, id);
      if (rssFeedUrl == null) {
        break missingId;
      }

      id = R.id.update_notification;
      TextInputLayout updateNotification = ViewBindings.findChildViewById(rootView, id);
      if (updateNotification == null) {
        break missingId;
      }

      // rootView is passed twice, once for the private root field and once for RssFeedFragment.
      // The second cast cannot fail, because the first one at the top of the block already passed.
      return new FragmentRssFeedBinding((ConstraintLayout) rootView, RssFeedFragment, guideline11,
          guideline12, guideline9, lastCheckTextField, numberOfUpdate, rssFeedCheckNowButton,
          rssFeedField, rssFeedHoursUpdate, rssFeedRemoveButton, rssFeedSubmitButton,
          rssFeedSwitchButton, rssFeedTime, rssFeedUpdateButton, rssFeedUrl, updateNotification);
    }
    // Example: if guideline9 is absent, the two guideline lookups before it succeed and its break
    // skips the remaining eleven lookups. The message then ends with guideline9's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
