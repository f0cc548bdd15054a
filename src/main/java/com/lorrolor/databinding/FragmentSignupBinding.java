/*
 * Gives callers typed references to the views of the signup layout, so they need not look each one
 * up by ID. Either inflate overload builds R.layout.fragment_signup and hands the root to bind.
 * bind resolves every required child by ID, casts the root to a ScrollView, and passes all
 * references to the private constructor. The resulting object only holds those references in final
 * fields and keeps no other state. If a required view is absent, bind stops at the first one in
 * its lookup order and throws with that view's resource name.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSignupBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot. bind passes the same cast root
   * here and to signupFragmentContainer, so both fields refer to one object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bannerParent;

  @NonNull
  public final DatePicker birthdaySelector;

  @NonNull
  public final AppCompatButton btnSignup;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etConfirmEmail;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstname;

  @NonNull
  public final TextInputEditText etLastname;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etSecretAnswer;

  @NonNull
  public final TextInputEditText etSecretQuestion;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputEditText etZipcode;

  @NonNull
  public final AppCompatSpinner genderSelector;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llBannerWrapper;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final ProgressBar pbSignup;

  @NonNull
  public final RelativeLayout rlFieldsParent;

  @NonNull
  public final RelativeLayout rlSpinnerParent;

  /**
   * Not found by ID lookup: bind fills it by casting the root view, so it refers to the same
   * ScrollView that getRoot returns.
   */
  @NonNull
  public final ScrollView signupFragmentContainer;

  @NonNull
  public final TextInputLayout tlConfirmEmail;

  @NonNull
  public final TextInputLayout tlConfirmPassword;

  @NonNull
  public final TextInputLayout tlEmail;

  @NonNull
  public final TextInputLayout tlFirstname;

  @NonNull
  public final TextInputLayout tlLastname;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextInputLayout tlSecretAnswer;

  @NonNull
  public final TextInputLayout tlSecretQuestion;

  @NonNull
  public final TextInputLayout tlUsername;

  @NonNull
  public final TextInputLayout tlZipcode;

  @NonNull
  public final TextView tvAccountRecoveryLabel;

  @NonNull
  public final TextView tvBirthdayLabel;

  @NonNull
  public final TextView tvHaveAccount;

  @NonNull
  public final TextView tvPersonalInfo;

  @NonNull
  public final TextView tvSignup;

  @NonNull
  public final TextView tvTermsLabel;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvUsernameAvailability;

  @NonNull
  public final ImageView usernameCheckmark;

  /**
   * Private, so bind is the only way to build an instance. It stores each reference as given,
   * without checks, and relies on bind to have rejected nulls first. The parameter order must
   * match the argument order in bind, because many parameters share a type and a swapped pair
   * would still compile.
   */
  private FragmentSignupBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bannerParent,
      @NonNull DatePicker birthdaySelector, @NonNull AppCompatButton btnSignup,
      @NonNull CheckBox cbTerms, @NonNull View divider, @NonNull TextInputEditText etConfirmEmail,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFirstname, @NonNull TextInputEditText etLastname,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etSecretAnswer,
      @NonNull TextInputEditText etSecretQuestion, @NonNull TextInputEditText etUsername,
      @NonNull TextInputEditText etZipcode, @NonNull AppCompatSpinner genderSelector,
      @NonNull ImageView ivBanner, @NonNull LinearLayout llBannerWrapper,
      @NonNull RelativeLayout mainContent, @NonNull ProgressBar pbSignup,
      @NonNull RelativeLayout rlFieldsParent, @NonNull RelativeLayout rlSpinnerParent,
      @NonNull ScrollView signupFragmentContainer, @NonNull TextInputLayout tlConfirmEmail,
      @NonNull TextInputLayout tlConfirmPassword, @NonNull TextInputLayout tlEmail,
      @NonNull TextInputLayout tlFirstname, @NonNull TextInputLayout tlLastname,
      @NonNull TextInputLayout tlPassword, @NonNull TextInputLayout tlSecretAnswer,
      @NonNull TextInputLayout tlSecretQuestion, @NonNull TextInputLayout tlUsername,
      @NonNull TextInputLayout tlZipcode, @NonNull TextView tvAccountRecoveryLabel,
      @NonNull TextView tvBirthdayLabel, @NonNull TextView tvHaveAccount,
      @NonNull TextView tvPersonalInfo, @NonNull TextView tvSignup, @NonNull TextView tvTermsLabel,
      @NonNull TextView tvUrl, @NonNull TextView tvUsernameAvailability,
      @NonNull ImageView usernameCheckmark) {
    this.rootView = rootView;
    this.bannerParent = bannerParent;
    this.birthdaySelector = birthdaySelector;
    this.btnSignup = btnSignup;
    this.cbTerms = cbTerms;
    this.divider = divider;
    this.etConfirmEmail = etConfirmEmail;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etPassword = etPassword;
    this.etSecretAnswer = etSecretAnswer;
    this.etSecretQuestion = etSecretQuestion;
    this.etUsername = etUsername;
    this.etZipcode = etZipcode;
    this.genderSelector = genderSelector;
    this.ivBanner = ivBanner;
    this.llBannerWrapper = llBannerWrapper;
    this.mainContent = mainContent;
    this.pbSignup = pbSignup;
    this.rlFieldsParent = rlFieldsParent;
    this.rlSpinnerParent = rlSpinnerParent;
    this.signupFragmentContainer = signupFragmentContainer;
    this.tlConfirmEmail = tlConfirmEmail;
    this.tlConfirmPassword = tlConfirmPassword;
    this.tlEmail = tlEmail;
    this.tlFirstname = tlFirstname;
    this.tlLastname = tlLastname;
    this.tlPassword = tlPassword;
    this.tlSecretAnswer = tlSecretAnswer;
    this.tlSecretQuestion = tlSecretQuestion;
    this.tlUsername = tlUsername;
    this.tlZipcode = tlZipcode;
    this.tvAccountRecoveryLabel = tvAccountRecoveryLabel;
    this.tvBirthdayLabel = tvBirthdayLabel;
    this.tvHaveAccount = tvHaveAccount;
    this.tvPersonalInfo = tvPersonalInfo;
    this.tvSignup = tvSignup;
    this.tvTermsLabel = tvTermsLabel;
    this.tvUrl = tvUrl;
    this.tvUsernameAvailability = tvUsernameAvailability;
    this.usernameCheckmark = usernameCheckmark;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root with its real type
   * and need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's own layout parameters from the XML are
   * not applied; the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards. With a non-null parent,
    // the inflater still builds the root's layout parameters from that parent, so the root is
    // sized correctly whether or not it is attached here.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout elsewhere. The root must be a ScrollView and must
   * contain every required ID, or the method throws.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Each step assigns it before searching, so when a lookup fails
    // and control leaves the block, id still names the view that was missing.
    int id;
    // Labelled block used as the single exit for every failure. Each null check breaks out to the
    // shared error path below, while success returns from inside, so the code after the block runs
    // only when a view is missing.
    missingId: {
      id = R.id.bannerParent;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches. The result is assigned to the declared type
      // through an unchecked generic cast, so a view of a different class under this ID fails with
      // a ClassCastException rather than the missing-view error.
      LinearLayout bannerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerParent == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first failure decides which ID the error reports.
      // For example, if both birthdaySelector and btnSignup were absent, id would still hold
      // R.id.birthdaySelector when the block exits.
      id = R.id.birthdaySelector;
      DatePicker birthdaySelector = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelector == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      AppCompatButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etConfirmEmail;
      TextInputEditText etConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmEmail == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstname;
      TextInputEditText etFirstname = ViewBindings.findChildViewById(rootView, id);
      if (etFirstname == null) {
        break missingId;
      }

      id = R.id.etLastname;
      TextInputEditText etLastname = ViewBindings.findChildViewById(rootView, id);
      if (etLastname == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSecretAnswer;
      TextInputEditText etSecretAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etSecretAnswer == null) {
        break missingId;
      }

      id = R.id.etSecretQuestion;
      TextInputEditText etSecretQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etSecretQuestion == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etZipcode;
      TextInputEditText etZipcode = ViewBindings.findChildViewById(rootView, id);
      if (etZipcode == null) {
        break missingId;
      }

      id = R.id.genderSelector;
      AppCompatSpinner genderSelector = ViewBindings.findChildViewById(rootView, id);
      if (genderSelector == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.llBannerWrapper;
      LinearLayout llBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llBannerWrapper == null) {
        break missingId;
      }

      id = R.id.mainContent;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.pbSignup;
      ProgressBar pbSignup = ViewBindings.findChildViewById(rootView, id);
      if (pbSignup == null) {
        break missingId;
      }

      id = R.id.rlFieldsParent;
      RelativeLayout rlFieldsParent = ViewBindings.findChildViewById(rootView, id);
      if (rlFieldsParent == null) {
        break missingId;
      }

      id = R.id.rlSpinnerParent;
      RelativeLayout rlSpinnerParent = ViewBindings.findChildViewById(rootView, id);
      if (rlSpinnerParent == null) {
        break missingId;
      }

      // The root is the container itself, so it is cast rather than searched for; the child search
      // would not match the root's own ID. A root of another type would throw ClassCastException
      // here, but only after all earlier lookups have succeeded, so a missing child among those is
      // reported first.
      ScrollView signupFragmentContainer = (ScrollView) rootView;

      id = R.id.tlConfirmEmail;
      TextInputLayout tlConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmEmail == null) {
        break missingId;
      }

      id = R.id.tlConfirmPassword;
      TextInputLayout tlConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tlEmail;
      TextInputLayout tlEmail = ViewBindings.findChildViewById(rootView, id);
      if (tlEmail == null) {
        break missingId;
      }

      id = R.id.tlFirstname;
      TextInputLayout tlFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tlFirstname == null) {
        break missingId;
      }

      id = R.id.tlLastname;
      TextInputLayout tlLastname = ViewBindings.findChildViewById(rootView, id);
      if (tlLastname == null) {
        break missingId;
      }

      id = R.id.tlPassword;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.tlSecretAnswer;
      TextInputLayout tlSecretAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tlSecretAnswer == null) {
        break missingId;
      }

      id = R.id.tlSecretQuestion;
      TextInputLayout tlSecretQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tlSecretQuestion == null) {
        break missingId;
      }

      id = R.id.tlUsername;
      TextInputLayout tlUsername = ViewBindings.findChildViewById(rootView, id);
      if (tlUsername == null) {
        break missingId;
      }

      id = R.id.tlZipcode;
      TextInputLayout tlZipcode = ViewBindings.findChildViewById(rootView, id);
      if (tlZipcode == null) {
        break missingId;
      }

      id = R.id.tvAccountRecoveryLabel;
      TextView tvAccountRecoveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRecoveryLabel == null) {
        break missingId;
      }

      id = R.id.tvBirthdayLabel;
      TextView tvBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayLabel == null) {
        break missingId;
      }

      id = R.id.tvHaveAccount;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfo;
      TextView tvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.tvSignup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      id = R.id.tvTermsLabel;
      TextView tvTermsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLabel == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvUsernameAvailability;
      TextView tvUsernameAvailability = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameAvailability == null) {
        break missingId;
      }

      // This is the last required view. Only once it is found does control reach the constructor
      // call, so a returned binding never carries a null field.
      id = R.id.usernameCheckmark;
      ImageView usernameCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (usernameCheckmark == null) {
        break missingId;
      }

      // Casts rootView again for the private root and passes the earlier cast as
      // signupFragmentContainer, so both hold the same ScrollView.
      return new FragmentSignupBinding((ScrollView) rootView, bannerParent, birthdaySelector,
          btnSignup, cbTerms, divider, etConfirmEmail, etConfirmPassword, etEmail, etFirstname,
          etLastname, etPassword, etSecretAnswer, etSecretQuestion, etUsername, etZipcode,
          genderSelector, ivBanner, llBannerWrapper, mainContent, pbSignup, rlFieldsParent,
          rlSpinnerParent, signupFragmentContainer, tlConfirmEmail, tlConfirmPassword, tlEmail,
          tlFirstname, tlLastname, tlPassword, tlSecretAnswer, tlSecretQuestion, tlUsername, tlZipcode,
          tvAccountRecoveryLabel, tvBirthdayLabel, tvHaveAccount, tvPersonalInfo, tvSignup,
          tvTermsLabel, tvUrl, tvUsernameAvailability, usernameCheckmark);
    }
    // Reached only through a break, with id naming the first view not found. getResourceName turns
    // that integer into a readable package:type/entry name, such as com.lorrolor:id/btnSignup, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and of both inflate overloads never
    // receive a binding for an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
