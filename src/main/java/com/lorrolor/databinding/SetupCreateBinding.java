/*
 * Binds the setup_create layout: a title TextView, a referral text field inside tilReferral, and
 * the rdReferral RadioGroup with its rdYes and rdNo buttons. The inflate overloads inflate the
 * ConstraintLayout root and hand it to bind, which looks up all six views and calls the
 * constructor only when each one is found. The first absent id produces a NullPointerException
 * carrying its resource name.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edReferral;

  @NonNull
  public final RadioButton rdNo;

  @NonNull
  public final RadioGroup rdReferral;

  @NonNull
  public final RadioButton rdYes;

  @NonNull
  public final TextInputLayout tilReferral;

  @NonNull
  public final TextView title;

  private SetupCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edReferral, @NonNull RadioButton rdNo,
      @NonNull RadioGroup rdReferral, @NonNull RadioButton rdYes,
      @NonNull TextInputLayout tilReferral, @NonNull TextView title) {
    this.rootView = rootView;
    this.edReferral = edReferral;
    this.rdNo = rdNo;
    this.rdReferral = rdReferral;
    this.rdYes = rdYes;
    this.tilReferral = tilReferral;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.setup_create, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupCreateBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so leaving this block early leaves it on the missing
    // view.
    missingId: {
      id = R.id.ed_referral;
      TextInputEditText edReferral = ViewBindings.findChildViewById(rootView, id);
      if (edReferral == null) {
        break missingId;
      }

      id = R.id.rd_no;
      // A view found under this id but of another class throws ClassCastException on assignment.
      RadioButton rdNo = ViewBindings.findChildViewById(rootView, id);
      if (rdNo == null) {
        break missingId;
      }

      id = R.id.rd_referral;
      RadioGroup rdReferral = ViewBindings.findChildViewById(rootView, id);
      if (rdReferral == null) {
        break missingId;
      }

      id = R.id.rd_yes;
      RadioButton rdYes = ViewBindings.findChildViewById(rootView, id);
      if (rdYes == null) {
        break missingId;
      }

      id = R.id.til_referral;
      TextInputLayout tilReferral = ViewBindings.findChildViewById(rootView, id);
      if (tilReferral == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new SetupCreateBinding((ConstraintLayout) rootView, edReferral, rdNo, rdReferral,
          rdYes, tilReferral, title);
    }
    // Example: if ed_referral and rd_no are found but rd_referral is not, id is R.id.rd_referral,
    // and the message ends with its full name, such as one ending in :id/rd_referral.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
