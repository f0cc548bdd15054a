/*
 * Binds the profile_item_row layout, a ConstraintLayout row whose nine children include a label,
 * an image, static text, a text field with its TextInputLayout wrapper, a switch with its label,
 * and two dividers. The upper divider is wrapped in its own HorizontalDividerBinding, while the
 * lower one stays a plain FrameLayout. Both inflate overloads end in bind, which resolves the
 * children in a fixed order and throws naming the first id not found.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileItemRowBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout divLower;

  /**
   * A nested binding, not a view: bind hands the divUpper view to HorizontalDividerBinding.bind,
   * so its inner views are reached through this object.
   */
  @NonNull public final HorizontalDividerBinding divUpper;

  @NonNull public final ImageView ivProfileItemRowImage;

  @NonNull public final SwitchCompat swOnOffSwitch;

  /**
   * The edit text and its wrapper below are each found by id from the row root, so this field is
   * not reached by going through the wrapper.
   */
  @NonNull public final TextInputEditText tvProfileItemRowEditText;

  @NonNull public final TextInputLayout tvProfileItemRowEditTextWrapper;

  @NonNull public final TextView tvProfileItemRowLabel;

  @NonNull public final TextView tvProfileItemRowStaticText;

  @NonNull public final TextView tvSwitchLabel;

  private ProfileItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout divLower, @NonNull HorizontalDividerBinding divUpper,
      @NonNull ImageView ivProfileItemRowImage, @NonNull SwitchCompat swOnOffSwitch,
      @NonNull TextInputEditText tvProfileItemRowEditText,
      @NonNull TextInputLayout tvProfileItemRowEditTextWrapper,
      @NonNull TextView tvProfileItemRowLabel, @NonNull TextView tvProfileItemRowStaticText,
      @NonNull TextView tvSwitchLabel) {
    this.rootView = rootView;
    this.divLower = divLower;
    this.divUpper = divUpper;
    this.ivProfileItemRowImage = ivProfileItemRowImage;
    this.swOnOffSwitch = swOnOffSwitch;
    this.tvProfileItemRowEditText = tvProfileItemRowEditText;
    this.tvProfileItemRowEditTextWrapper = tvProfileItemRowEditTextWrapper;
    this.tvProfileItemRowLabel = tvProfileItemRowLabel;
    this.tvProfileItemRowStaticText = tvProfileItemRowStaticText;
    this.tvSwitchLabel = tvSwitchLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. The explicit
    // addView then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If divLower and swOnOffSwitch are both absent,
      // the message names divLower because the block breaks at the first null.
      id = R.id.divLower;
      FrameLayout divLower = ViewBindings.findChildViewById(rootView, id);
      if (divLower == null) {
        break missingId;
      }

      id = R.id.divUpper;
      View divUpper = ViewBindings.findChildViewById(rootView, id);
      if (divUpper == null) {
        break missingId;
      }
      // Runs only after the divUpper view is confirmed non-null, so the nested bind always
      // receives a real view.
      HorizontalDividerBinding binding_divUpper = HorizontalDividerBinding.bind(divUpper);

      id = R.id.ivProfileItemRowImage;
      ImageView ivProfileItemRowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileItemRowImage == null) {
        break missingId;
      }

      id = R.id.swOnOffSwitch;
      SwitchCompat swOnOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swOnOffSwitch == null) {
        break missingId;
      }

      id = R.id.tvProfileItemRowEditText;
      TextInputEditText tvProfileItemRowEditText = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileItemRowEditText == null) {
        break missingId;
      }

      id = R.id.tvProfileItemRowEditTextWrapper;
      TextInputLayout tvProfileItemRowEditTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileItemRowEditTextWrapper == null) {
        break missingId;
      }

      id = R.id.tvProfileItemRowLabel;
      TextView tvProfileItemRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileItemRowLabel == null) {
        break missingId;
      }

      id = R.id.tvProfileItemRowStaticText;
      TextView tvProfileItemRowStaticText = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileItemRowStaticText == null) {
        break missingId;
      }

      id = R.id.tvSwitchLabel;
      TextView tvSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLabel == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type fails here with
      // ClassCastException rather than the missing-view exception below.
      return new ProfileItemRowBinding((ConstraintLayout) rootView, divLower, binding_divUpper,
          ivProfileItemRowImage, swOnOffSwitch, tvProfileItemRowEditText,
          tvProfileItemRowEditTextWrapper, tvProfileItemRowLabel, tvProfileItemRowStaticText,
          tvSwitchLabel);
    }
    // Reached only through a break, with id left at the missing view's id. For example, it is
    // R.id.tvSwitchLabel when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
