/*
 * Wraps the fragment_update_password layout so callers can reach its three password fields, their
 * input layouts, two buttons, a switch, two status texts and a nested progress-bar binding through
 * final fields, without repeated id lookups. Callers either inflate, which builds the view tree
 * and passes it to bind, or call bind on a tree that already exists. bind finds every required
 * view in a fixed order. It then either builds the instance or throws, naming the first id it
 * could not find. Every field is set once, and each refers into the single tree that getRoot
 * returns.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final TextView btnForgot;

  @NonNull
  public final SwitchCompat cbOthers;

  @NonNull
  public final TextInputEditText edNewpwd;

  @NonNull
  public final TextInputEditText edNewpwdConfirm;

  @NonNull
  public final TextInputEditText edOldpwd;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here rather than looking
   * up a child, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * Holds the binding built over the included progress-bar view, not the raw view that the id
   * lookup returned.
   */
  @NonNull
  public final BlockingProgressbarBinding progressBar;

  @NonNull
  public final TextInputLayout tilNewpwd;

  @NonNull
  public final TextInputLayout tilNewpwdConfirm;

  @NonNull
  public final TextInputLayout tilOldpwd;

  @NonNull
  public final TextView tvLastChange;

  @NonNull
  public final TextView tvLoginFailTotal;

  private FragmentUpdatePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull TextView btnForgot, @NonNull SwitchCompat cbOthers,
      @NonNull TextInputEditText edNewpwd, @NonNull TextInputEditText edNewpwdConfirm,
      @NonNull TextInputEditText edOldpwd, @NonNull ConstraintLayout linearLayout,
      @NonNull BlockingProgressbarBinding progressBar, @NonNull TextInputLayout tilNewpwd,
      @NonNull TextInputLayout tilNewpwdConfirm, @NonNull TextInputLayout tilOldpwd,
      @NonNull TextView tvLastChange, @NonNull TextView tvLoginFailTotal) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnForgot = btnForgot;
    this.cbOthers = cbOthers;
    this.edNewpwd = edNewpwd;
    this.edNewpwdConfirm = edNewpwdConfirm;
    this.edOldpwd = edOldpwd;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.tilNewpwd = tilNewpwd;
    this.tilNewpwdConfirm = tilNewpwdConfirm;
    this.tilOldpwd = tilOldpwd;
    this.tvLastChange = tvLastChange;
    this.tvLoginFailTotal = tvLoginFailTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached; the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below stops inflate from attaching it, while
    // a non-null parent still supplies layout params for the root. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // This labeled block lets any missing view jump straight to the throw below, so the
    // constructor is reached only when every lookup returned non-null.
    missingId: {
      // Lookups run in this order and stop at the first miss: if both btn_forgot and
      // tv_last_change are absent, id still holds R.id.btn_forgot at the break, and only that name
      // is reported.
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_forgot;
      TextView btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      id = R.id.cb_others;
      SwitchCompat cbOthers = ViewBindings.findChildViewById(rootView, id);
      if (cbOthers == null) {
        break missingId;
      }

      id = R.id.ed_newpwd;
      TextInputEditText edNewpwd = ViewBindings.findChildViewById(rootView, id);
      if (edNewpwd == null) {
        break missingId;
      }

      id = R.id.ed_newpwd_confirm;
      TextInputEditText edNewpwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edNewpwdConfirm == null) {
        break missingId;
      }

      id = R.id.ed_oldpwd;
      TextInputEditText edOldpwd = ViewBindings.findChildViewById(rootView, id);
      if (edOldpwd == null) {
        break missingId;
      }

      // No lookup is needed because the root is given; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Reached only after progress_bar was found, so the nested bind always receives a non-null
      // view.
      BlockingProgressbarBinding binding_progressBar = BlockingProgressbarBinding.bind(progressBar);

      id = R.id.til_newpwd;
      TextInputLayout tilNewpwd = ViewBindings.findChildViewById(rootView, id);
      if (tilNewpwd == null) {
        break missingId;
      }

      id = R.id.til_newpwd_confirm;
      TextInputLayout tilNewpwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilNewpwdConfirm == null) {
        break missingId;
      }

      id = R.id.til_oldpwd;
      TextInputLayout tilOldpwd = ViewBindings.findChildViewById(rootView, id);
      if (tilOldpwd == null) {
        break missingId;
      }

      id = R.id.tv_last_change;
      TextView tvLastChange = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChange == null) {
        break missingId;
      }

      id = R.id.tv_login_fail_total;
      TextView tvLoginFailTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFailTotal == null) {
        break missingId;
      }

      return new FragmentUpdatePasswordBinding((ConstraintLayout) rootView, btnApply, btnForgot,
          cbOthers, edNewpwd, edNewpwdConfirm, edOldpwd, linearLayout, binding_progressBar,
          tilNewpwd, tilNewpwdConfirm, tilOldpwd, tvLastChange, tvLoginFailTotal);
    }
    // id holds the id that failed, and getResourceName turns it into a full package:type/entry
    // name for the message, such as one ending in id/btn_forgot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
