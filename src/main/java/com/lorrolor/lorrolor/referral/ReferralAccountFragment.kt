/*
 * Shows the referral account form and sends it to the server to create or update the account. It
 * shares an activity-scoped ReferralViewModel with ReferralActivity. Once loginEntity holds a
 * login and no account response is cached, loadAccountResponse fetches the account and stores it
 * in referralAccountResponse. That LiveData's observer then calls updateUI, which either sets up
 * the new-application spinners and copy checkbox or fills the fields from the existing account,
 * depending on isNewApplication. Submitting, from the button or the options menu, runs
 * isFieldsValid and then submitUpdateAccountDetails, whose server error codes are mapped back onto
 * fields through handleInvalidValue and showFieldError. selectedError and defaultFieldBackground
 * carry the highlight of the last flagged field so the next validation or submit can restore it.
 */
package com.lorrolor.lorrolor.referral

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.referral.model.ReferralAccount
import com.lorrolor.lorrolor.referral.model.ReferralAddUpdateResponse
import com.lorrolor.lorrolor.referral.model.ReferralOptions
import com.lorrolor.lorrolor.referral.model.TaxClassOptions
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.util.async.api.AsyncReferralAccountAddUpdateRequest
import com.lorrolor.lorrolor.util.async.api.AsyncReferralAccountCall
import com.lorrolor.databinding.FragmentReferralAccountBinding
import com.google.android.gms.analytics.HitBuilders

/**
 * Used only by the init log line; the other log calls in this class pass the same text as a
 * literal.
 */
private const val TAG = "ReferralAccount"

/**
 * This displays the Referral information when the user is signed up
 * for the Referral Program.
 */
class ReferralAccountFragment : Fragment() {

    /**
     * Runs on every construction, including the instances newInstance creates for the pager page
     * and for the back-stack transaction in ReferralActivity.
     */
    init{
        Log.d(TAG, "init called")
    }

    private lateinit var referralViewModel: ReferralViewModel
    private lateinit var binding: FragmentReferralAccountBinding

    /**
     * Filled by the spinner listeners in updateUI and read when submitUpdateAccountDetails builds
     * its request.
     */
    var taxClassId = ""
    var referralOptionId = ""

    /**
     * Built once per view in onViewCreated and reused by showNoInternetDialog.
     */
    private lateinit var noInternetDialog: AlertDialog
    /**
     * Last field flagged by showFieldError; it stays unset until the first error, which is why
     * each read is wrapped in a try/catch.
     */
    private lateinit var selectedError: View
    /**
     * Background of etPayeeName captured at view creation; it is put back on selectedError before
     * each new validation or submit.
     */
    private lateinit var defaultFieldBackground: Drawable
    companion object {
        /**
         * Factory with no arguments; ReferralActivity calls it for pager page 3 and in
         * goToAccountFragment.
         */
        fun newInstance(): ReferralAccountFragment {
            return ReferralAccountFragment()
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?
    ): View {
        // The binding is replaced each time the view is recreated, so the async callbacks check
        // isAdded and view before touching it.
        binding = FragmentReferralAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so loginEntity, isNewApplication, viewPagerPosition and the
        // cached account response are shared with ReferralActivity and outlive this view.
        referralViewModel = ViewModelProvider(requireActivity()).get(ReferralViewModel::class.java)

        // Refresh retries the account download through loadAccountResponse; Close only dismisses
        // the dialog.
        noInternetDialog = AlertDialog.Builder(context)
            .setMessage(getString(R.string.msg_no_internet))
            .setPositiveButton("Close") { dialog, which ->
                dialog.dismiss()
            }
            .setNegativeButton("Refresh") { dialog, which ->
                loadAccountResponse()
                dialog.dismiss()
            }
            .create()

        // Fetches only when a login exists and no account response is cached, so recreating the
        // view reuses the earlier response instead of calling the server again.
        referralViewModel.loginEntity.observe(viewLifecycleOwner, Observer {
            if (it != null && referralViewModel.referralAccountResponse.value == null) { /** Log in process completed */
                loadAccountResponse()
            }
        })

        // Every non-null response rebuilds the form through updateUI, including the cached one
        // that is redelivered when a new view starts observing.
        referralViewModel.referralAccountResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response != null) { /** Referral Account process complete */
                updateUI(response)
            }
        })

        // Hidden until updateUI knows whether this is a new application.
        binding.containerOtherInfo.visibility = View.GONE
        binding.checkboxSameAsPayee.visibility = View.GONE
        binding.checkboxSameAsPayee.isEnabled = false
        // Saved before any field is recolored, so the red from showFieldError can be undone.
        defaultFieldBackground = binding.etPayeeName.background

        // Sends one analytics event per view creation, with the tabs category and the
        // referral-account action.
        val tracker = (requireActivity().application as AnalyticsApplication).defaultTracker
        tracker.send(
            HitBuilders.EventBuilder()
                .setCategory(resources.getString(R.string.analytics_tabs_category))
                .setAction(resources.getString(R.string.analytics_referral_account))
                .setLabel("")
                .build()
        )
    }

    /**
     * Configures the form from one account response. For a new application it wires the tax-class
     * and referral spinners from the response's option lists and sets up the copy-from-payee
     * checkbox. For an existing account it hides the spinners and copies every stored value into
     * its field. Both paths then attach the submit handler.
     */
    private fun updateUI(response: ReferralAccount) {
        // The options menu appears only after a response arrives, so onPrepareOptionsMenu runs
        // with isNewApplication already in use.
        setHasOptionsMenu(true)
        // Requires isNewApplication to hold a value by now; the !! throws otherwise.
        if (referralViewModel.isNewApplication.value!!) { /** Creating new account */
            binding.checkboxSameAsPayee.visibility = View.VISIBLE
            binding.checkboxSameAsPayee.isEnabled = true
            binding.containerOtherInfo.visibility = View.VISIBLE
            binding.tvTaxInfo.visibility = View.GONE

            val spinnerTaxClassOptions = binding.spinnerTaxClassOptions
            val taxClassOptionsAdapter = TaxSpinnerAdapter(R.layout.referral_spinner_item, response.taxclassOptions)
            spinnerTaxClassOptions.adapter = taxClassOptionsAdapter
            spinnerTaxClassOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stores the chosen option's taxclass_id. In edit mode no adapter is set and
                    // this stays "".
                    taxClassId = response.taxclassOptions[position].taxClassId
                }

                override fun onNothingSelected(parent: AdapterView<*>?) { }
            }

            val spinnerReferralType = binding.spinnerReferralType
            val referralTypeAdapter = ReferralSpinnerAdapter(R.layout.referral_spinner_item, response.referralOptions)
            spinnerReferralType.adapter = referralTypeAdapter
            spinnerReferralType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Positions line up with response.referralOptions because the adapter was
                    // built from the same list.
                    referralOptionId = response.referralOptions[position].referralId
                }

                override fun onNothingSelected(parent: AdapterView<*>?) { }
            }

            // Checking copies the current payee values into the contact fields once; later payee
            // edits are not mirrored. Unchecking clears every contact field, including text the
            // user typed there.
            binding.checkboxSameAsPayee.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    binding.etContactName.setText(binding.etPayeeName.text)
                    binding.etAddressLineOneCi.setText(binding.etAddressLineOne.text)
                    binding.etAddressLineTwoCi.setText(binding.etAddressLineTwo.text)
                    binding.etAddressCityCi.setText(binding.etAddressCity.text)
                    binding.etAddressStateCi.setText(binding.etAddressState.text)
                    binding.etAddressZipCi.setText(binding.etAddressZip.text)
                    binding.etPhoneNumberCi.setText(binding.etPhoneNumber.text)
                } else {
                    binding.etContactName.setText("")
                    binding.etAddressLineOneCi.setText("")
                    binding.etAddressLineTwoCi.setText("")
                    binding.etAddressCityCi.setText("")
                    binding.etAddressStateCi.setText("")
                    binding.etAddressZipCi.setText("")
                    binding.etPhoneNumberCi.setText("")
                }
            }
        } else { /** Edit existing account */
            // In edit mode both spinners are hidden and no listeners are attached, so taxClassId
            // and referralOptionId keep their initial values.
            binding.btnSubmitApplication.setText(getString(R.string.update_account))
            binding.containerSpinnerTaxclass.visibility = View.GONE
            binding.containerSpinnerReferral.visibility = View.GONE

            // The comments field is not filled from the account, and isFieldsValid does not
            // require it in edit mode.
            val accountResponse = response.account

            /** Populate EditText views if user has existing account */
            binding.etPayeeName.setText(accountResponse.payeeName)
            binding.etAddressLineOne.setText(accountResponse.payeeAddr1)
            binding.etAddressLineTwo.setText(accountResponse.payeeAddr2)
            binding.etAddressCity.setText(accountResponse.payeeCity)
            binding.etAddressState.setText(accountResponse.payeeState)
            binding.etAddressZip.setText(accountResponse.payeeZip)
            binding.etPhoneNumber.setText(accountResponse.payeePhone)
            binding.etPaypal.setText(accountResponse.paypal)
            binding.etWebsiteName.setText(accountResponse.websiteName)
            binding.etWebsiteUrl.setText(accountResponse.websiteUrl)
            binding.etWebsiteDesc.setText(accountResponse.websiteDesc)
            binding.etContactName.setText(accountResponse.contactName)
            binding.etAddressLineOneCi.setText(accountResponse.contactAddr1)
            binding.etAddressLineTwoCi.setText(accountResponse.contactAddr2)
            binding.etAddressCityCi.setText(accountResponse.contactCity)
            binding.etAddressStateCi.setText(accountResponse.contactState)
            binding.etAddressZipCi.setText(accountResponse.contactZip)
            binding.etPhoneNumberCi.setText(accountResponse.contactPhone)
            binding.etEmail.setText(accountResponse.contactEmail)
        }

        // Attached on every updateUI call; setOnClickListener replaces any earlier listener, so a
        // repeated response leaves a single handler.
        binding.btnSubmitApplication.setOnClickListener {
            if (isFieldsValid())
                submitUpdateAccountDetails()
        }
    }

    /** Get an account response from server */
    private fun loadAccountResponse() {
        // Hides the form behind the progress bar and asks the server for the account. HTTP -1
        // defers a no-internet dialog. HTTP 200 with statusCode 0 publishes the account to
        // referralAccountResponse, which drives updateUI. Other status codes show a dialog, and
        // other HTTP codes show a toast.
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE

        // Both are null if no login is cached yet; they are passed on as they are.
        val userId = referralViewModel.loginEntity.value?.userId
        val token = referralViewModel.loginEntity.value?.token

        AsyncReferralAccountCall(userId, token) { response ->
            if (!isAdded || view == null) return@AsyncReferralAccountCall
            // The progress bar is hidden for every outcome, but scrollView is shown again only on
            // HTTP 200, so failures leave the form hidden.
            binding.progressBar.visibility = View.GONE
            // Requires a non-null response from AsyncReferralAccountCall.
            when (response!!.httpStatusCode) {
                /** No network connection */
                -1 -> {
                    // The dialog waits until the user is on pager page 3 with still no account
                    // loaded. Removing earlier observers first keeps repeated failures from
                    // stacking several of them. viewPagerPosition is set by the page callback in
                    // ReferralActivity.
                    referralViewModel.viewPagerPosition.removeObservers(viewLifecycleOwner)
                    referralViewModel.viewPagerPosition.observe(viewLifecycleOwner, Observer {
                        if (it != null && it == 3 && referralViewModel.referralAccountResponse.value == null) {
                            showNoInternetDialog()
                        }
                    })
                }
                200 -> {    // HTTP_OK
                    binding.scrollView.visibility = View.VISIBLE
                    // Inside an HTTP 200, statusCode is the server's own result code, and 0 means
                    // success.
                    when (response.statusCode) {
                        0 -> {    // Successfully got an account
                            // Storing the value on the next line triggers the observer from
                            // onViewCreated, which calls updateUI.
                            Log.i("ReferralAccount", "Got referral account from NETWORK ${response.response}")
                            (referralViewModel.referralAccountResponse as MutableLiveData<Any?>).value = response.response
                        }
                        else -> {
                            // Codes not listed below keep unknown_error as the text; -300 uses
                            // msg_token_expired, while -200, -100 and -50 use the server's
                            // statusDescription.
                            var message = getString(R.string.unknown_error)
                            when (response.statusCode) {
                                -300 -> {
                                    message = getString(R.string.msg_token_expired, "your")
                                    Log.w("ReferralAccount", response.status.toString())
                                }
                                -200 -> {
                                    Log.w("ReferralAccount", response.status.toString())
                                    message = response.statusDescription
                                }
                                -100 -> {
                                    Log.w("ReferralAccount", response.status.toString())
                                    message = response.statusDescription
                                }
                                -50 -> {
                                    Log.w("ReferralAccount", "Invalid values ${response.status}")
                                    message = response.statusDescription
                                }
                            }
                            // The raw status is always appended; for example, a statusDescription
                            // of "Bad input" becomes "Bad input \n" followed by the status text.
                            message += " \n${response.status}"
                            ReferralUtils.showDialog(message = message, context = requireContext())
                        }
                    }
                }
                else -> {
                    // Any other HTTP code only logs and shows a toast, and the form stays hidden.
                    Log.w("ReferralAccount", "HTTP error: ${response.httpStatusCode}")
                    Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                }
            }
        }.execute()
    }

    /** Submit information to server to create or update account */
    private fun submitUpdateAccountDetails() {
        // Reads every field as text and sends it, with the login and spinner ids, in one
        // add/update request. On success it shows the server's account name and message. Code -50
        // highlights the field named in statusDescription, and -60, -61 and -62 focus the missing
        // tax class, referral option or comments. Other codes show a dialog. Both callers run
        // isFieldsValid first, and this method does no validation of its own.
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE

        ReferralUtils.hideKeyboard(requireContext(), requireView())
        try {
            // Clears the previous highlight; the catch covers selectedError never having been set.
            selectedError.background = defaultFieldBackground
        } catch (e: Exception) {}

        // Same login values as the account fetch, null when no login is cached.
        val userId = referralViewModel.loginEntity.value?.userId
        val token = referralViewModel.loginEntity.value?.token
        val payeeName = binding.etPayeeName.text.toString()
        val addrOne = binding.etAddressLineOne.text.toString()
        val addrTwo = binding.etAddressLineTwo.text.toString()
        val city = binding.etAddressCity.text.toString()
        val state = binding.etAddressState.text.toString()
        val zip = binding.etAddressZip.text.toString()
        val phone = binding.etPhoneNumber.text.toString()
        val paypal = binding.etPaypal.text.toString()
        val contactName = binding.etContactName.text.toString()
        val addrOneCi = binding.etAddressLineOneCi.text.toString()
        val addrTwoCi = binding.etAddressLineTwoCi.text.toString()
        val cityCi = binding.etAddressCityCi.text.toString()
        val stateCi = binding.etAddressStateCi.text.toString()
        val zipCi = binding.etAddressZipCi.text.toString()
        val phoneCi = binding.etPhoneNumberCi.text.toString()
        val email = binding.etEmail.text.toString()
        val websiteName = binding.etWebsiteName.text.toString()
        val websiteUrl = binding.etWebsiteUrl.text.toString()
        val websiteDesc = binding.etWebsiteDesc.text.toString()
        // Read even in edit mode, where isFieldsValid does not check it and it may be empty.
        val comment = binding.etComments.text.toString()

        // Argument order must match the constructor's parameter order; taxClassId and
        // referralOptionId come from the spinner listeners.
        AsyncReferralAccountAddUpdateRequest(
            userId, token, payeeName, addrOne, addrTwo, city, state, zip, phone, paypal,
            taxClassId, contactName, addrOneCi, addrTwoCi, cityCi, stateCi, zipCi, phoneCi,
            email, websiteName, websiteUrl, websiteDesc, referralOptionId, comment
        ) { response ->
            if (!isAdded || view == null) return@AsyncReferralAccountAddUpdateRequest
            // Unlike the account fetch, the form is shown again for every outcome, so the user can
            // correct it and resubmit.
            binding.progressBar.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE

            // Requires a non-null response; here -1 is reported as an unexpected response rather
            // than with the no-internet dialog.
            when (response!!.httpStatusCode) {
                -1 -> {
                    Toast.makeText(context, getString(R.string.error_unexpected_response, "submit application"), Toast.LENGTH_LONG).show()
                }
                200 -> {    // HTTP_OK
                    when (response.statusCode) {
                        // response.response is cast to ReferralAddUpdateResponse to read userName
                        // and message; another type would throw ClassCastException.
                        0 -> {  // Account added or updated
                            Log.i("ReferralAccount", "Got referral add/update response: ${response.response}")
                            // A new application passes the activity and makes the dialog
                            // non-cancellable; an update shows an ordinary dialog with only the
                            // context.
                            if (referralViewModel.isNewApplication.value == true) {
                                ReferralUtils.showDialog(
                                    title = "Success",
                                    message = "Account: ${(response.response as ReferralAddUpdateResponse).userName}" +
                                            "\n\n${(response.response as ReferralAddUpdateResponse).message}",
                                    context = requireContext(),
                                    activity = requireActivity(),
                                    isCancellable = false
                                )
                            } else {
                                ReferralUtils.showDialog(
                                    title = "Success",
                                    message = "Account: ${(response.response as ReferralAddUpdateResponse).userName}" +
                                            "\n\n${(response.response as ReferralAddUpdateResponse).message}",
                                    context = requireContext()
                                )
                            }
                        }
                        -50 -> {    // Invalid values
                            Log.w("ReferralAccount", "Invalid values ${response.status}")
                            // statusDescription serves both as the field name and as the toast
                            // text; handleInvalidValue searches it for known field phrases.
                            val field = response.statusDescription
                            handleInvalidValue(field)
                            Toast.makeText(context, response.statusDescription, Toast.LENGTH_LONG).show()
                        }
                        -60 -> {
                            Log.w("ReferralAccount", response.status.toString())
                            Toast.makeText(context, getString(R.string.taxclass_required), Toast.LENGTH_LONG).show()
                            // Focus goes to the spinner's container, which is hidden in edit mode.
                            binding.containerSpinnerTaxclass.requestFocus()
                        }
                        -61 -> {
                            Log.w("ReferralAccount", response.status.toString())
                            Toast.makeText(context, getString(R.string.referral_option_required), Toast.LENGTH_LONG).show()
                            binding.containerSpinnerReferral.requestFocus()
                        }
                        -62 -> {
                            Log.w("ReferralAccount", response.status.toString())
                            Toast.makeText(context, getString(R.string.comments_required), Toast.LENGTH_LONG).show()
                            binding.etComments.requestFocus()
                        }
                        else -> {
                            // Same fallback as the account fetch: unknown_error unless the code is
                            // -300, -200 or -100, and then the raw status is appended.
                            var message = getString(R.string.unknown_error)
                            when (response.statusCode) {
                                -300 -> {
                                    message = getString(R.string.msg_token_expired, "your")
                                    Log.w("ReferralAccount", response.status.toString())
                                }
                                -200 -> {
                                    Log.w("ReferralAccount", response.status.toString())
                                    message = response.statusDescription
                                }
                                -100 -> {
                                    Log.w("ReferralAccount", response.status.toString())
                                    message = response.statusDescription
                                }
                            }
                            Log.w("ReferralAccount", "Referral Add/Update request error: ${response.status}")
                            message += " \n${response.status}"
                            ReferralUtils.showDialog(message = message, context = requireContext())
                        }
                    }
                }
                else -> {
                    // Any other HTTP code shows a toast, and the form stays visible so the user
                    // can retry.
                    Log.w("ReferralAccount", "HTTP error: ${response.httpStatusCode}")
                    Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                }
            }
        }.execute()
    }

    /** Performs initial fields validation */
    private fun isFieldsValid(): Boolean {
        // Checks the required fields in list order and stops at the first failure, flagging that
        // field with showFieldError and returning false. paypal and email must match
        // Patterns.EMAIL_ADDRESS; every other field only needs some text. Example: with every
        // field filled except the city, etAddressCity turns red and takes focus, and the method
        // returns false.
        try {
            // Resets the previously flagged field before checking again; the catch covers the
            // first run, when selectedError is unset.
            selectedError.background = defaultFieldBackground
        } catch (e: Exception) {}
        // The second address lines are not in the list, so they may be left empty.
        val fields = ArrayList<EditText>()
        fields.add(binding.etPayeeName)
        fields.add(binding.etAddressLineOne)
        fields.add(binding.etAddressCity)
        fields.add(binding.etAddressState)
        fields.add(binding.etAddressZip)
        fields.add(binding.etPhoneNumber)
        fields.add(binding.etPaypal)
        fields.add(binding.etContactName)
        fields.add(binding.etAddressLineOneCi)
        fields.add(binding.etAddressCityCi)
        fields.add(binding.etAddressStateCi)
        fields.add(binding.etAddressZipCi)
        fields.add(binding.etPhoneNumberCi)
        fields.add(binding.etEmail)
        fields.add(binding.etWebsiteName)
        fields.add(binding.etWebsiteUrl)
        fields.add(binding.etWebsiteDesc)

        // Comments are required only for a new application.
        if (referralViewModel.isNewApplication.value == true) {
            fields.add(binding.etComments)
        }

        for (field in fields) { // Just an initial fields validation
            // An empty paypal or email fails this pattern check before it reaches the emptiness
            // check below.
            if (field == binding.etPaypal || field == binding.etEmail) {
                if (!Patterns.EMAIL_ADDRESS.matcher(field.text.toString()).matches()) {
                    showFieldError(field)
                    return false
                }
            }
            // Whitespace counts as text here; only a zero-length field fails.
            if (field.text.isEmpty()) {
                showFieldError(field)
                return false
            }
        }
        return true
    }

    /**
     * Maps the server's -50 statusDescription to a field by case-insensitive substring, trying the
     * phrases in the order written and flagging only the first match. "payee address" and "contact
     * address" map to the first address line. A description with none of the phrases flags nothing
     * and is only logged. Example: "Invalid Contact Zip" matches "contact zip" and flags
     * etAddressZipCi.
     */
    private fun handleInvalidValue(field: String) {
        if (field.contains("payee name", true)) {
            showFieldError(binding.etPayeeName)
        } else if (field.contains("payee address", true)) {
            showFieldError(binding.etAddressLineOne)
        } else if (field.contains("payee city", true)) {
            showFieldError(binding.etAddressCity)
        } else if (field.contains("payee state", true)) {
            showFieldError(binding.etAddressState)
        } else if (field.contains("payee zip", true)) {
            showFieldError(binding.etAddressZip)
        } else if (field.contains("payee phone", true)) {
            showFieldError(binding.etPhoneNumber)
        } else if (field.contains("paypal", true)) {
            showFieldError(binding.etPaypal)
        } else if (field.contains("contact name", true)) {
            showFieldError(binding.etContactName)
        } else if (field.contains("contact address", true)) {
            showFieldError(binding.etAddressLineOneCi)
        } else if (field.contains("contact city", true)) {
            showFieldError(binding.etAddressCityCi)
        } else if (field.contains("contact state", true)) {
            showFieldError(binding.etAddressStateCi)
        } else if (field.contains("contact zip", true)) {
            showFieldError(binding.etAddressZipCi)
        } else if (field.contains("contact phone", true)) {
            showFieldError(binding.etPhoneNumberCi)
        } else if (field.contains("contact email", true)) {
            showFieldError(binding.etEmail)
        } else if (field.contains("website name", true)) {
            showFieldError(binding.etWebsiteName)
        } else if (field.contains("website url", true)) {
            showFieldError(binding.etWebsiteUrl)
        } else if (field.contains("website description", true)) {
            showFieldError(binding.etWebsiteDesc)
        }
        Log.d("ReferralAccount", field)
    }

    /**
     * Replaces the field's background with a solid field_error_red color and focuses the field. It
     * remembers the field in selectedError so isFieldsValid or submitUpdateAccountDetails can
     * restore defaultFieldBackground. Only the latest field is remembered, and each call
     * overwrites the previous one.
     */
    private fun showFieldError(field: View) {
        field.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.field_error_red))
        field.requestFocus()
        selectedError = field
    }

    /**
     * Hides this fragment's menu while the dialog is up; only updateUI turns it back on. The
     * isShowing check keeps repeated page changes from showing the same dialog twice.
     */
    private fun showNoInternetDialog() {
        setHasOptionsMenu(false)
        if (!noInternetDialog.isShowing)
            noInternetDialog.show()
    }

    /**
     * Labels items with taxClassName instead of ArrayAdapter's default toString text. Both
     * overrides cast the row to TextView, so referral_spinner_item must have a TextView at its
     * root. It is an inner class so it can call requireContext, and it must be built while the
     * fragment is attached.
     */
    private inner class TaxSpinnerAdapter(textViewResourceId: Int, private val array: List<TaxClassOptions>): ArrayAdapter<TaxClassOptions>(requireContext(), textViewResourceId, array) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val textView = view as TextView
            textView.text = array[position].taxClassName
            return textView
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent)
            val textView = view as TextView
            textView.text = array[position].taxClassName
            return textView
        }
    }

    /**
     * Same as TaxSpinnerAdapter, but labels items with referralName.
     */
    private inner class ReferralSpinnerAdapter(textViewResourceId: Int, private val array: List<ReferralOptions>): ArrayAdapter<ReferralOptions>(requireContext(), textViewResourceId, array) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val textView = view as TextView
            textView.text = array[position].referralName
            return textView
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent)
            val textView = view as TextView
            textView.text = array[position].referralName
            return textView
        }
    }

    /**
     * Runs only after updateUI enables the menu. For an existing account it renames
     * submit_application to "update". The try covers isNewApplication being null, in which case
     * the default title stays.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.submit_application)

        try {
            if (!referralViewModel.isNewApplication.value!!) {
                menuItem.title = getString(R.string.update)
            }
        } catch (e: Exception) {
            Log.w("ReferralAccount", "Error updating menu item $menuItem: $e")
        }

        // The item is shown and enabled whichever branch ran above.
        menuItem.isVisible = true
        menuItem.isEnabled = true
    }

    /**
     * Inflates menu_referral, which holds submit_application.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_referral, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The menu item follows the same validate-then-submit path as the submit button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.submit_application -> {
                if (isFieldsValid())
                    submitUpdateAccountDetails()
                // Returns true even when validation fails, so the click counts as handled.
                return true
            }
        }
        return false
    }
}
