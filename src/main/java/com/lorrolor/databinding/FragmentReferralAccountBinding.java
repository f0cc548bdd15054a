/*
 * Holds direct references to the views of the referral-account form layout, so a caller looks each
 * view up once instead of on every access. An instance comes from inflate, which builds the tree
 * from R.layout.fragment_referral_account and hands its root to bind, or from bind called on a
 * root inflated elsewhere. bind resolves each required id under the root in a fixed order, stops
 * at the first one that is absent, and reports it by resource name. When all are found it passes
 * them to the private constructor. Every field is final and set once, and getRoot exposes the root
 * layout.
 */
package com.lorrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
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
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. The
 * class is final and its constructor private, and bind holds the only constructor call, so no
 * instance can exist with any view unresolved.
 */
public final class FragmentReferralAccountBinding implements ViewBinding {
  /**
   * This is the very view the caller handed to bind, cast to ConstraintLayout, not a child found
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.btn_submit_application. Like every public field here it is non-null,
   * because bind throws instead of constructing when any lookup fails.
   */
  @NonNull
  public final Button btnSubmitApplication;

  /**
   * This class only holds the reference to the checkbox; it attaches no listener and reads or sets
   * no checked state.
   */
  @NonNull
  public final CheckBox checkboxSameAsPayee;

  /**
   * The seven RelativeLayout fields that follow are grouping views. Holding them lets a caller act
   * on a whole block, such as changing its visibility, without going through each child.
   */
  @NonNull
  public final RelativeLayout containerContactInfo;

  @NonNull
  public final RelativeLayout containerOtherInfo;

  @NonNull
  public final RelativeLayout containerPayeeInfo;

  @NonNull
  public final RelativeLayout containerSpinnerReferral;

  @NonNull
  public final RelativeLayout containerSpinnerTaxclass;

  @NonNull
  public final RelativeLayout containerTaxInfo;

  @NonNull
  public final RelativeLayout containerWebsiteInfo;

  /**
   * The et fields are TextInputEditText views whose text a caller reads. Each has a tl field
   * further down with the same suffix, for example etAddressCity and tlAddressCity.
   */
  @NonNull
  public final TextInputEditText etAddressCity;

  /**
   * Fields ending in Ci are resolved from their own ids ending in _ci, such as
   * R.id.et_address_city_ci. They are separate views from the fields without that suffix, and bind
   * requires both to exist.
   */
  @NonNull
  public final TextInputEditText etAddressCityCi;

  @NonNull
  public final TextInputEditText etAddressLineOne;

  @NonNull
  public final TextInputEditText etAddressLineOneCi;

  @NonNull
  public final TextInputEditText etAddressLineTwo;

  @NonNull
  public final TextInputEditText etAddressLineTwoCi;

  @NonNull
  public final TextInputEditText etAddressState;

  @NonNull
  public final TextInputEditText etAddressStateCi;

  @NonNull
  public final TextInputEditText etAddressZip;

  @NonNull
  public final TextInputEditText etAddressZipCi;

  @NonNull
  public final TextInputEditText etComments;

  @NonNull
  public final TextInputEditText etContactName;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPayeeName;

  @NonNull
  public final TextInputEditText etPaypal;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputEditText etPhoneNumberCi;

  @NonNull
  public final TextInputEditText etWebsiteDesc;

  @NonNull
  public final TextInputEditText etWebsiteName;

  @NonNull
  public final TextInputEditText etWebsiteUrl;

  /**
   * Nothing in this class sets the progress bar's visibility, so its starting state is whatever
   * the inflated layout gives it.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * This scroll view is a descendant found by R.id.scroll_view. The root held in rootView is the
   * ConstraintLayout, not this view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * No adapter, selection or listener is attached to either spinner here; that setup falls to
   * whoever uses the binding.
   */
  @NonNull
  public final AppCompatSpinner spinnerReferralType;

  @NonNull
  public final AppCompatSpinner spinnerTaxClassOptions;

  /**
   * There are twenty TextInputLayout fields, matching the twenty et fields by suffix. bind looks
   * them up only after all the et fields, so when an input and its tl view are both absent, the
   * input's id is the one reported.
   */
  @NonNull
  public final TextInputLayout tlAddressCity;

  @NonNull
  public final TextInputLayout tlAddressCityCi;

  @NonNull
  public final TextInputLayout tlAddressLineOne;

  @NonNull
  public final TextInputLayout tlAddressLineOneCi;

  @NonNull
  public final TextInputLayout tlAddressLineTwo;

  @NonNull
  public final TextInputLayout tlAddressLineTwoCi;

  @NonNull
  public final TextInputLayout tlAddressState;

  @NonNull
  public final TextInputLayout tlAddressStateCi;

  @NonNull
  public final TextInputLayout tlAddressZip;

  @NonNull
  public final TextInputLayout tlAddressZipCi;

  @NonNull
  public final TextInputLayout tlComments;

  @NonNull
  public final TextInputLayout tlContactName;

  @NonNull
  public final TextInputLayout tlEmail;

  @NonNull
  public final TextInputLayout tlPayeeName;

  @NonNull
  public final TextInputLayout tlPaypal;

  @NonNull
  public final TextInputLayout tlPhoneNumber;

  @NonNull
  public final TextInputLayout tlPhoneNumberCi;

  @NonNull
  public final TextInputLayout tlWebsiteDesc;

  @NonNull
  public final TextInputLayout tlWebsiteName;

  @NonNull
  public final TextInputLayout tlWebsiteUrl;

  /**
   * The TextView fields come last in the lookup order. tvWebsiteHeader is the final check before
   * construction.
   */
  @NonNull
  public final TextView tvContactInfoHeader;

  @NonNull
  public final TextView tvOtherInfo;

  @NonNull
  public final TextView tvOtherInfoHeader;

  @NonNull
  public final TextView tvPayeeInfo;

  @NonNull
  public final TextView tvTaxInfo;

  @NonNull
  public final TextView tvTaxInfoHeader;

  @NonNull
  public final TextView tvWebsiteHeader;

  /**
   * Takes the root plus each resolved view, in the exact order that bind passes them. Many
   * parameters share a type, so swapping two neighbours would still compile but store the wrong
   * views. Keep this parameter list, the assignments below and the call in bind aligned.
   */
  private FragmentReferralAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitApplication, @NonNull CheckBox checkboxSameAsPayee,
      @NonNull RelativeLayout containerContactInfo, @NonNull RelativeLayout containerOtherInfo,
      @NonNull RelativeLayout containerPayeeInfo, @NonNull RelativeLayout containerSpinnerReferral,
      @NonNull RelativeLayout containerSpinnerTaxclass, @NonNull RelativeLayout containerTaxInfo,
      @NonNull RelativeLayout containerWebsiteInfo, @NonNull TextInputEditText etAddressCity,
      @NonNull TextInputEditText etAddressCityCi, @NonNull TextInputEditText etAddressLineOne,
      @NonNull TextInputEditText etAddressLineOneCi, @NonNull TextInputEditText etAddressLineTwo,
      @NonNull TextInputEditText etAddressLineTwoCi, @NonNull TextInputEditText etAddressState,
      @NonNull TextInputEditText etAddressStateCi, @NonNull TextInputEditText etAddressZip,
      @NonNull TextInputEditText etAddressZipCi, @NonNull TextInputEditText etComments,
      @NonNull TextInputEditText etContactName, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPayeeName, @NonNull TextInputEditText etPaypal,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputEditText etPhoneNumberCi,
      @NonNull TextInputEditText etWebsiteDesc, @NonNull TextInputEditText etWebsiteName,
      @NonNull TextInputEditText etWebsiteUrl, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatSpinner spinnerReferralType,
      @NonNull AppCompatSpinner spinnerTaxClassOptions, @NonNull TextInputLayout tlAddressCity,
      @NonNull TextInputLayout tlAddressCityCi, @NonNull TextInputLayout tlAddressLineOne,
      @NonNull TextInputLayout tlAddressLineOneCi, @NonNull TextInputLayout tlAddressLineTwo,
      @NonNull TextInputLayout tlAddressLineTwoCi, @NonNull TextInputLayout tlAddressState,
      @NonNull TextInputLayout tlAddressStateCi, @NonNull TextInputLayout tlAddressZip,
      @NonNull TextInputLayout tlAddressZipCi, @NonNull TextInputLayout tlComments,
      @NonNull TextInputLayout tlContactName, @NonNull TextInputLayout tlEmail,
      @NonNull TextInputLayout tlPayeeName, @NonNull TextInputLayout tlPaypal,
      @NonNull TextInputLayout tlPhoneNumber, @NonNull TextInputLayout tlPhoneNumberCi,
      @NonNull TextInputLayout tlWebsiteDesc, @NonNull TextInputLayout tlWebsiteName,
      @NonNull TextInputLayout tlWebsiteUrl, @NonNull TextView tvContactInfoHeader,
      @NonNull TextView tvOtherInfo, @NonNull TextView tvOtherInfoHeader,
      @NonNull TextView tvPayeeInfo, @NonNull TextView tvTaxInfo, @NonNull TextView tvTaxInfoHeader,
      @NonNull TextView tvWebsiteHeader) {
    // These are plain copies with no checks. Non-null is ensured by bind before the call, not
    // here.
    this.rootView = rootView;
    // Each assignment pairs a parameter with the field of the same name. A renamed field needs its
    // parameter and the argument in bind renamed with it.
    this.btnSubmitApplication = btnSubmitApplication;
    this.checkboxSameAsPayee = checkboxSameAsPayee;
    this.containerContactInfo = containerContactInfo;
    this.containerOtherInfo = containerOtherInfo;
    this.containerPayeeInfo = containerPayeeInfo;
    this.containerSpinnerReferral = containerSpinnerReferral;
    this.containerSpinnerTaxclass = containerSpinnerTaxclass;
    this.containerTaxInfo = containerTaxInfo;
    this.containerWebsiteInfo = containerWebsiteInfo;
    this.etAddressCity = etAddressCity;
    this.etAddressCityCi = etAddressCityCi;
    this.etAddressLineOne = etAddressLineOne;
    this.etAddressLineOneCi = etAddressLineOneCi;
    this.etAddressLineTwo = etAddressLineTwo;
    this.etAddressLineTwoCi = etAddressLineTwoCi;
    this.etAddressState = etAddressState;
    this.etAddressStateCi = etAddressStateCi;
    this.etAddressZip = etAddressZip;
    this.etAddressZipCi = etAddressZipCi;
    this.etComments = etComments;
    this.etContactName = etContactName;
    this.etEmail = etEmail;
    this.etPayeeName = etPayeeName;
    this.etPaypal = etPaypal;
    this.etPhoneNumber = etPhoneNumber;
    this.etPhoneNumberCi = etPhoneNumberCi;
    this.etWebsiteDesc = etWebsiteDesc;
    this.etWebsiteName = etWebsiteName;
    this.etWebsiteUrl = etWebsiteUrl;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.spinnerReferralType = spinnerReferralType;
    this.spinnerTaxClassOptions = spinnerTaxClassOptions;
    this.tlAddressCity = tlAddressCity;
    this.tlAddressCityCi = tlAddressCityCi;
    this.tlAddressLineOne = tlAddressLineOne;
    this.tlAddressLineOneCi = tlAddressLineOneCi;
    this.tlAddressLineTwo = tlAddressLineTwo;
    this.tlAddressLineTwoCi = tlAddressLineTwoCi;
    this.tlAddressState = tlAddressState;
    this.tlAddressStateCi = tlAddressStateCi;
    this.tlAddressZip = tlAddressZip;
    this.tlAddressZipCi = tlAddressZipCi;
    this.tlComments = tlComments;
    this.tlContactName = tlContactName;
    this.tlEmail = tlEmail;
    this.tlPayeeName = tlPayeeName;
    this.tlPaypal = tlPaypal;
    this.tlPhoneNumber = tlPhoneNumber;
    this.tlPhoneNumberCi = tlPhoneNumberCi;
    this.tlWebsiteDesc = tlWebsiteDesc;
    this.tlWebsiteName = tlWebsiteName;
    this.tlWebsiteUrl = tlWebsiteUrl;
    this.tvContactInfoHeader = tvContactInfoHeader;
    this.tvOtherInfo = tvOtherInfo;
    this.tvOtherInfoHeader = tvOtherInfoHeader;
    this.tvPayeeInfo = tvPayeeInfo;
    this.tvTaxInfo = tvTaxInfo;
    this.tvTaxInfoHeader = tvTaxInfoHeader;
    this.tvWebsiteHeader = tvWebsiteHeader;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same stored object on every call. The binding never creates or replaces views
    // after construction.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root gets no layout params from a parent and is
   * not attached anywhere, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentReferralAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false is required here: with a null parent, true would reach parent.addView in the
    // overload below and throw.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentReferralAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With false,
    // LayoutInflater returns the layout's own root, which bind must cast to ConstraintLayout; with
    // true it would return parent instead. A non-null parent still supplies the LayoutParams for
    // that root.
    View root = inflater.inflate(R.layout.fragment_referral_account, parent, false);
    // Attaching is done by hand after inflating. When attachToParent is true and parent is null,
    // addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only one from inflate. rootView must be
   * a ConstraintLayout that contains every listed id below it; otherwise the method throws instead
   * of returning.
   */
  @NonNull
  public static FragmentReferralAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // The labeled block lets each failed lookup skip the constructor call with one break. id keeps
    // the last id tried, so after the block it names the missing view. Example: if
    // btn_submit_application is found but checkbox_same_as_payee is not, the second check breaks
    // with id equal to R.id.checkbox_same_as_payee, and no later lookups run.
    missingId: {
      id = R.id.btn_submit_application;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when none has the id. The generic result is cast on assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the break.
      Button btnSubmitApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitApplication == null) {
        break missingId;
      }

      // Every lookup starts again from rootView. The order of these blocks changes only which
      // missing id gets reported, not which views are found.
      id = R.id.checkbox_same_as_payee;
      CheckBox checkboxSameAsPayee = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSameAsPayee == null) {
        break missingId;
      }

      id = R.id.container_contact_info;
      RelativeLayout containerContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerContactInfo == null) {
        break missingId;
      }

      id = R.id.container_other_info;
      RelativeLayout containerOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerOtherInfo == null) {
        break missingId;
      }

      id = R.id.container_payee_info;
      RelativeLayout containerPayeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerPayeeInfo == null) {
        break missingId;
      }

      id = R.id.container_spinner_referral;
      RelativeLayout containerSpinnerReferral = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinnerReferral == null) {
        break missingId;
      }

      id = R.id.container_spinner_taxclass;
      RelativeLayout containerSpinnerTaxclass = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinnerTaxclass == null) {
        break missingId;
      }

      id = R.id.container_tax_info;
      RelativeLayout containerTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerTaxInfo == null) {
        break missingId;
      }

      id = R.id.container_website_info;
      RelativeLayout containerWebsiteInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerWebsiteInfo == null) {
        break missingId;
      }

      // Example of the reporting order: if both et_address_city and et_email are absent, only
      // et_address_city appears in the message, because its block runs first.
      id = R.id.et_address_city;
      TextInputEditText etAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (etAddressCity == null) {
        break missingId;
      }

      id = R.id.et_address_city_ci;
      TextInputEditText etAddressCityCi = ViewBindings.findChildViewById(rootView, id);
      if (etAddressCityCi == null) {
        break missingId;
      }

      id = R.id.et_address_line_one;
      TextInputEditText etAddressLineOne = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLineOne == null) {
        break missingId;
      }

      id = R.id.et_address_line_one_ci;
      TextInputEditText etAddressLineOneCi = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLineOneCi == null) {
        break missingId;
      }

      id = R.id.et_address_line_two;
      TextInputEditText etAddressLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLineTwo == null) {
        break missingId;
      }

      id = R.id.et_address_line_two_ci;
      TextInputEditText etAddressLineTwoCi = ViewBindings.findChildViewById(rootView, id);
      if (etAddressLineTwoCi == null) {
        break missingId;
      }

      id = R.id.et_address_state;
      TextInputEditText etAddressState = ViewBindings.findChildViewById(rootView, id);
      if (etAddressState == null) {
        break missingId;
      }

      id = R.id.et_address_state_ci;
      TextInputEditText etAddressStateCi = ViewBindings.findChildViewById(rootView, id);
      if (etAddressStateCi == null) {
        break missingId;
      }

      id = R.id.et_address_zip;
      TextInputEditText etAddressZip = ViewBindings.findChildViewById(rootView, id);
      if (etAddressZip == null) {
        break missingId;
      }

      id = R.id.et_address_zip_ci;
      TextInputEditText etAddressZipCi = ViewBindings.findChildViewById(rootView, id);
      if (etAddressZipCi == null) {
        break missingId;
      }

      id = R.id.et_comments;
      TextInputEditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.et_contact_name;
      TextInputEditText etContactName = ViewBindings.findChildViewById(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_payee_name;
      TextInputEditText etPayeeName = ViewBindings.findChildViewById(rootView, id);
      if (etPayeeName == null) {
        break missingId;
      }

      id = R.id.et_paypal;
      TextInputEditText etPaypal = ViewBindings.findChildViewById(rootView, id);
      if (etPaypal == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_phone_number_ci;
      TextInputEditText etPhoneNumberCi = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumberCi == null) {
        break missingId;
      }

      id = R.id.et_website_desc;
      TextInputEditText etWebsiteDesc = ViewBindings.findChildViewById(rootView, id);
      if (etWebsiteDesc == null) {
        break missingId;
      }

      id = R.id.et_website_name;
      TextInputEditText etWebsiteName = ViewBindings.findChildViewById(rootView, id);
      if (etWebsiteName == null) {
        break missingId;
      }

      id = R.id.et_website_url;
      TextInputEditText etWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (etWebsiteUrl == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Inputs are searched from rootView, not from this scroll view, so bind finds them wherever
      // they sit under the root.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_referral_type;
      AppCompatSpinner spinnerReferralType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReferralType == null) {
        break missingId;
      }

      id = R.id.spinner_tax_class_options;
      AppCompatSpinner spinnerTaxClassOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTaxClassOptions == null) {
        break missingId;
      }

      // Each tl view is checked on its own, apart from its et field. A layout that has an input's
      // id but lacks the matching tl id still fails here.
      id = R.id.tl_address_city;
      TextInputLayout tlAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressCity == null) {
        break missingId;
      }

      id = R.id.tl_address_city_ci;
      TextInputLayout tlAddressCityCi = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressCityCi == null) {
        break missingId;
      }

      id = R.id.tl_address_line_one;
      TextInputLayout tlAddressLineOne = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressLineOne == null) {
        break missingId;
      }

      id = R.id.tl_address_line_one_ci;
      TextInputLayout tlAddressLineOneCi = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressLineOneCi == null) {
        break missingId;
      }

      id = R.id.tl_address_line_two;
      TextInputLayout tlAddressLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressLineTwo == null) {
        break missingId;
      }

      id = R.id.tl_address_line_two_ci;
      TextInputLayout tlAddressLineTwoCi = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressLineTwoCi == null) {
        break missingId;
      }

      id = R.id.tl_address_state;
      TextInputLayout tlAddressState = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressState == null) {
        break missingId;
      }

      id = R.id.tl_address_state_ci;
      TextInputLayout tlAddressStateCi = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressStateCi == null) {
        break missingId;
      }

      id = R.id.tl_address_zip;
      TextInputLayout tlAddressZip = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressZip == null) {
        break missingId;
      }

      id = R.id.tl_address_zip_ci;
      TextInputLayout tlAddressZipCi = ViewBindings.findChildViewById(rootView, id);
      if (tlAddressZipCi == null) {
        break missingId;
      }

      id = R.id.tl_comments;
      TextInputLayout tlComments = ViewBindings.findChildViewById(rootView, id);
      if (tlComments == null) {
        break missingId;
      }

      id = R.id.tl_contact_name;
      TextInputLayout tlContactName = ViewBindings.findChildViewById(rootView, id);
      if (tlContactName == null) {
        break missingId;
      }

      id = R.id.tl_email;
      TextInputLayout tlEmail = ViewBindings.findChildViewById(rootView, id);
      if (tlEmail == null) {
        break missingId;
      }

      id = R.id.tl_payee_name;
      TextInputLayout tlPayeeName = ViewBindings.findChildViewById(rootView, id);
      if (tlPayeeName == null) {
        break missingId;
      }

      id = R.id.tl_paypal;
      TextInputLayout tlPaypal = ViewBindings.findChildViewById(rootView, id);
      if (tlPaypal == null) {
        break missingId;
      }

      id = R.id.tl_phone_number;
      TextInputLayout tlPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tl_phone_number_ci;
      TextInputLayout tlPhoneNumberCi = ViewBindings.findChildViewById(rootView, id);
      if (tlPhoneNumberCi == null) {
        break missingId;
      }

      id = R.id.tl_website_desc;
      TextInputLayout tlWebsiteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tlWebsiteDesc == null) {
        break missingId;
      }

      id = R.id.tl_website_name;
      TextInputLayout tlWebsiteName = ViewBindings.findChildViewById(rootView, id);
      if (tlWebsiteName == null) {
        break missingId;
      }

      id = R.id.tl_website_url;
      TextInputLayout tlWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (tlWebsiteUrl == null) {
        break missingId;
      }

      // The headers are required just like the inputs. Removing one from the layout makes bind
      // throw, even though the binding never uses its text.
      id = R.id.tv_contact_info_header;
      TextView tvContactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfoHeader == null) {
        break missingId;
      }

      id = R.id.tv_other_info;
      TextView tvOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfo == null) {
        break missingId;
      }

      id = R.id.tv_other_info_header;
      TextView tvOtherInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfoHeader == null) {
        break missingId;
      }

      id = R.id.tv_payee_info;
      TextView tvPayeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayeeInfo == null) {
        break missingId;
      }

      id = R.id.tv_tax_info;
      TextView tvTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxInfo == null) {
        break missingId;
      }

      id = R.id.tv_tax_info_header;
      TextView tvTaxInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxInfoHeader == null) {
        break missingId;
      }

      // This is the last required view. Once it passes, every local above is non-null and the
      // constructor can run.
      id = R.id.tv_website_header;
      TextView tvWebsiteHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsiteHeader == null) {
        break missingId;
      }

      // None of the lookups examined rootView's own type. A root that is some other kind of
      // ViewGroup can pass every search and fail only at this cast, with ClassCastException.
      return new FragmentReferralAccountBinding((ConstraintLayout) rootView, btnSubmitApplication,
          checkboxSameAsPayee, containerContactInfo, containerOtherInfo, containerPayeeInfo,
          containerSpinnerReferral, containerSpinnerTaxclass, containerTaxInfo,
          containerWebsiteInfo, etAddressCity, etAddressCityCi, etAddressLineOne,
          etAddressLineOneCi, etAddressLineTwo, etAddressLineTwoCi, etAddressState,
          etAddressStateCi, etAddressZip, etAddressZipCi, etComments, etContactName, etEmail,
          etPayeeName, etPaypal, etPhoneNumber, etPhoneNumberCi, etWebsiteDesc, etWebsiteName,
          etWebsiteUrl, progressBar, scrollView, spinnerReferralType, spinnerTaxClassOptions,
          tlAddressCity, tlAddressCityCi, tlAddressLineOne, tlAddressLineOneCi, tlAddressLineTwo,
          tlAddressLineTwoCi, tlAddressState, tlAddressStateCi, tlAddressZip, tlAddressZipCi,
          tlComments, tlContactName, tlEmail, tlPayeeName, tlPaypal, tlPhoneNumber, tlPhoneNumberCi,
          tlWebsiteDesc, tlWebsiteName, tlWebsiteUrl, tvContactInfoHeader, tvOtherInfo,
          tvOtherInfoHeader, tvPayeeInfo, tvTaxInfo, tvTaxInfoHeader, tvWebsiteHeader);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // the form package:id/entry, for example ending in id/checkbox_same_as_payee. An id unknown to
    // these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and, through it, from both inflate methods. Nothing is caught, so no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
