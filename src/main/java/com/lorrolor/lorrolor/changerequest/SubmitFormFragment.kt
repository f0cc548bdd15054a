/*
 * Collects a change request made of five text fields and an optional logo and header image, checks
 * that at least something was asked for, and sends it to the server with the current login's user
 * id and token. The form stays in a neutral state until two fragment results arrive: first the
 * request count, then the plan. A request that is not free must first be paid, either through
 * Google Pay or through a card turned into a Stripe token; both routes end in submitPayment, and
 * only its success sets isPaid and starts the same runSubmitProgress call that submit() uses. The
 * login comes from a LiveData observed while the fragment is resumed, and it must have arrived
 * before any request or payment is sent.
 */
package com.lorrolor.lorrolor.changerequest

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import com.lorrolor.R
import com.lorrolor.databinding.ConfirmationSubmitPageBinding
import com.lorrolor.databinding.FragmentChangeRequestContainerBinding
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.changerequest.common.RequestUtils
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.googlepay.PaymentsUtil
import com.lorrolor.lorrolor.googlepay.microsToString
import com.lorrolor.lorrolor.util.async.api.ApiConstants
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncSubmitChangeRequest
import com.lorrolor.lorrolor.util.async.api.AsyncSubmitPaymentRequest
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Used as the tag of every log line in this file.
 */
private const val TAG = "SubmitFormFragment"
/**
 * The two picker codes tell onActivityResult which image was chosen, so they must differ from each
 * other and from LOAD_PAYMENT_DATA_REQUEST_CODE.
 */
private const val PICK_LOGO_REQUEST_CODE = 1
private const val PICK_HEADER_REQUEST_CODE = 2

/**
 * Google Pay answers through RequestActivity, which forwards its results to this fragment.
 */
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

/**
 * Price of a change request once the free one of the month is used (see RequestChangeFragment).
 */
private const val CHANGE_REQUEST_PRICE = 25.0

/**
 * The change-request form below RequestChangeFragment. The plan and the count of requests this
 * month arrive as fragment results: a free request is sent at once from the Submit menu item or
 * button, a charged one only after a Google Pay or card payment has been accepted by the server.
 */
class SubmitFormFragment : Fragment(), Observer<LoginEntity> {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentChangeRequestContainerBinding
    /**
     * Set only by onChanged. Every request and payment reads its userId and token, so sending
     * before the first login value has arrived throws.
     */
    private lateinit var mLoginEntity: LoginEntity
    /**
     * Created in onViewCreated; it is used both for the readiness check and for loading the
     * payment data.
     */
    private lateinit var paymentsClient: PaymentsClient

    /**
     * True when this month's request is free; set by DesignMenuResultListener.
     */
    var mMenuState = false
    /**
     * The summary, payment-button and submit-button containers; which of them is visible shows the
     * stage of the form.
     */
    lateinit var linearLayoutSummery: LinearLayout
    lateinit var linearLayoutButtons: LinearLayout
    lateinit var linearLayoutSubmit: LinearLayout

    /**
     * Becomes true only after the server accepts a payment, and then lets submit() send a request
     * that is not free.
     */
    private var isPaid = false
    /**
     * The path stays null when nothing was picked or the file's extension was refused;
     * submitProgress decodes only non-null paths.
     */
    private var logoPath: String? = null
    private var headerPath: String? = null

    override fun onPause() {
        super.onPause()
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // The fragment is the lifecycle owner, and LiveData delivers its current value when the
        // observer becomes active, so mLoginEntity is filled right after resuming if a login
        // exists.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call onCreateOptionsMenu is never invoked, and the Submit item would not
        // exist.
        setHasOptionsMenu(true)
        binding = FragmentChangeRequestContainerBinding.inflate(inflater, container, false)
        linearLayoutSummery = binding.containerSubmitPrice
        linearLayoutButtons = binding.containerButtonsPay
        linearLayoutSubmit = binding.containerSubmitButton
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until the plan is known only the price summary shows; DesignMenuResultListener then
        // shows either the submit button (free) or the payment buttons (charged).
        linearLayoutButtons.visibility = View.GONE
        linearLayoutSubmit.visibility = View.GONE
        // Locale.US keeps a dot as the decimal separator on any device, so 25.0 is shown as
        // "$25.00".
        binding.requestTotal.text = "$" + String.format(Locale.US, "%.2f", CHANGE_REQUEST_PRICE)
        binding.pbSubmitBtn.visibility = View.GONE
        binding.pbBarHeader.visibility = View.GONE
        binding.progressBar2.visibility = View.GONE

        // Each title opens or closes its section.
        toggleOnClick(binding.expandButton, binding.expandableLayout0)
        toggleOnClick(binding.expandButton2, binding.expandableLayout2)
        toggleOnClick(binding.expandButton3, binding.expandableLayout3)
        toggleOnClick(binding.expandButton4, binding.expandableLayout4)
        toggleOnClick(binding.expandButton5, binding.expandableLayout5)

        // The picker answers in onActivityResult under the given code, which decides whether the
        // logo or the header is set.
        binding.uploadLogoButton.setOnClickListener {
            ImagePicker.create(this).toolbarImageTitle("Select a logo").start(PICK_LOGO_REQUEST_CODE)
        }
        binding.uploadHeaderButton.setOnClickListener {
            ImagePicker.create(this).toolbarImageTitle("Select a header").start(PICK_HEADER_REQUEST_CODE)
        }

        // Both buttons and the menu item go through submit(), so they all share the same
        // free-or-paid gate.
        binding.btnSubmit.setOnClickListener { submit() }
        binding.btnSubmit2.setOnClickListener { submit() }

        // The form is checked before the card is tokenized, so no charge is made for an empty
        // request.
        binding.btnPayWithCard.setOnClickListener {
            if (isRequestValid()) {
                payWithCard()
            }
        }

        // The Google Pay button stays hidden unless possiblyShowGooglePayButton finds Google Pay
        // ready.
        binding.btnSubmitPay.root.visibility = View.GONE
        binding.btnSubmitPay.root.setOnClickListener {
            if (isRequestValid()) {
                requestPayment()
            }
        }
        // The client must exist before possiblyShowGooglePayButton, which uses it.
        paymentsClient = PaymentsUtil.createPaymentsClient(requireActivity())
        possiblyShowGooglePayButton()
    }

    private fun toggleOnClick(title: TextView, section: View) {
        title.setOnClickListener {
            // Flips the section between shown and gone. A section that is INVISIBLE also counts as
            // not visible and becomes visible.
            section.visibility = if (section.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The id Menu.FIRST is the one onOptionsItemSelected matches.
        val item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Submit")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // This reads mMenuState at the moment the menu is built; the menu is later handed to
        // DesignMenuResultListener.
        item.isEnabled = mMenuState

        // The request count is held when it arrives, and the plan listener built with it decides
        // between the free and the charged form.
        setFragmentResultListener("designCountKey") { _, bundle ->
            val designValue = bundle.getString("designCountValue")
            // Registering a listener for a key replaces any earlier one. A result set before any
            // listener exists is held by the FragmentManager until one is registered, so a plan
            // result that arrives first is not lost.
            setFragmentResultListener("servicePlanKey", DesignMenuResultListener(designValue, this, menu))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FIRST -> {
                submit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the request when it is free or already paid for.
     */
    private fun submit() {
        // With a free plan (mMenuState true) a filled form is sent at once. With a charged plan
        // and no payment yet, tapping does nothing.
        if ((mMenuState || isPaid) && isRequestValid()) {
            runSubmitProgress(this)
        }
    }

    /**
     * Blank input counts as absent: "  " gives null and " Hi " gives "Hi".
     */
    private fun fieldText(field: TextView): String? {
        val text = field.text?.toString()?.trim()
        return if (text.isNullOrEmpty()) null else text
    }

    /**
     * A request needs at least one change: some text or an image.
     */
    private fun isRequestValid(): Boolean {
        // Any one of the five fields with non-blank text is enough.
        val hasText = listOf(
            binding.descriptionTextfield, binding.screenshotTextfield, binding.addTabsTextfield,
            binding.removeTabsTextfield, binding.generalChangesTextfield
        ).any { fieldText(it) != null }
        // With no text, the answer depends on RequestUtils.validateImage, given both image name
        // views and whether each path is set.
        if (!hasText && RequestUtils.validateImage(
                binding.imageNameLogo, logoPath != null, headerPath != null, binding.imageNameHeader)) {
            // The error is put on the description field, and its section is opened and focused so
            // the user sees why nothing was sent.
            binding.descriptionExpandableText.error = getString(R.string.error_field_empty)
            binding.expandableLayout4.visibility = View.VISIBLE
            binding.descriptionTextfield.requestFocus()
            return false
        }
        binding.descriptionExpandableText.error = null
        return true
    }

    /**
     * Decodes the chosen images off the main thread, then sends the request.
     */
    suspend fun submitProgress() {
        // The buttons are disabled before decoding starts, so a second tap cannot start a second
        // request while the images load.
        setSubmitting(true)
        // BitmapFactory.decodeFile returns null for a file it cannot decode, so the request may go
        // out without that image.
        val logo: Bitmap? = withContext(Dispatchers.IO) { logoPath?.let { BitmapFactory.decodeFile(it) } }
        val header: Bitmap? = withContext(Dispatchers.IO) { headerPath?.let { BitmapFactory.decodeFile(it) } }

        val listener = AsyncApiCall.OnApiResponseListener<Void> { response ->
            setSubmitting(false)
            // The checks after this point show dialogs and toasts, which need the fragment to
            // still be attached to its activity.
            if (!isAdded) return@OnApiResponseListener
            if (response.httpStatusCode == 200) {
                // A 200 reply carries its own status code: 0 opens the confirmation, -400 the
                // activate-service dialog, and -300 or -200 the expired-token dialog with the
                // current login.
                when (response.statusCode) {
                    0 -> showConfirmation()
                    -400 -> ActivateServiceDialog.ShowActivateServiceDialog(activity as AppCompatActivity?)
                    -300, -200 -> ExpiredTokenDialog.ShowActivateServiceDialog(activity as AppCompatActivity?, mLoginEntity)
                    else -> {
                        Log.w(TAG, "Change request refused: ${response.statusCode} ${response.status}")
                        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    }
                }
            } else if (response.httpStatusCode == -1) {
                // An HTTP code of -1 is reported as having no internet connection.
                Toast.makeText(context, R.string.info_no_internet_connection, Toast.LENGTH_LONG).show()
            } else {
                Log.w(TAG, "HTTP error submitting change request: ${response.httpStatusCode}")
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
            }
        }

        // If building or starting the call throws IOException, the progress is cleared and the
        // form keeps its contents, so the user can try again.
        try {
            AsyncSubmitChangeRequest(
                mLoginEntity.userId,
                mLoginEntity.token,
                fieldText(binding.descriptionTextfield),
                fieldText(binding.screenshotTextfield),
                logo,
                header,
                fieldText(binding.addTabsTextfield),
                fieldText(binding.removeTabsTextfield),
                fieldText(binding.generalChangesTextfield),
                requireContext().cacheDir,
                listener
            ).execute()
        } catch (e: IOException) {
            Log.e(TAG, "Could not build the change request", e)
            setSubmitting(false)
            Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
        }
    }

    private fun setSubmitting(submitting: Boolean) {
        binding.pbSubmitBtn.visibility = if (submitting) View.VISIBLE else View.GONE
        binding.btnSubmit.isEnabled = !submitting
        binding.btnSubmit2.isEnabled = !submitting
        // The Google Pay button is blocked through isClickable on its root view, the same flag
        // that requestPayment and onActivityResult use.
        binding.btnSubmitPay.root.isClickable = !submitting
        (activity as RequestActivity?)?.isBackButtonEnabled(!submitting)
    }

    private fun showConfirmation() {
        val confirmation = ConfirmationSubmitPageBinding.inflate(layoutInflater)
        // Not cancelable, so only the close button ends the dialog. It also finishes the host
        // activity, which ends the change-request flow.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(confirmation.root)
            .setCancelable(false)
            .create()
        confirmation.closeConfirmationBtn.setOnClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PICK_LOGO_REQUEST_CODE, PICK_HEADER_REQUEST_CODE -> {
                // When the picker is cancelled or returns no image, the previous choice is kept.
                val image = ImagePicker.getImages(data).firstOrNull() ?: return
                val isLogo = requestCode == PICK_LOGO_REQUEST_CODE
                val nameView = if (isLogo) binding.imageNameLogo else binding.imageNameHeader
                nameView.text = image.name
                nameView.visibility = View.VISIBLE
                // Only JPEG and PNG files are accepted; another file is named in red and not sent.
                val path = if (RequestUtils.validateExtension(image.name)) image.path else null
                // An accepted name takes the text colour of appLogo.
                nameView.setTextColor(if (path != null) binding.appLogo.currentTextColor else Color.RED)
                // Picking a refused file after a valid one clears the earlier path, so the
                // rejected image is never sent.
                if (isLogo) logoPath = path else headerPath = path
            }
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // PaymentData.getFromIntent may return null, and then nothing is charged.
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let(::handlePaymentSuccess)
                        }
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        AutoResolveHelper.getStatusFromIntent(data)?.let {
                            Log.w(TAG, "loadPaymentData failed: ${it.statusCode}")
                        }
                        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    }
                }
                // The button blocked by requestPayment is made clickable again after every
                // outcome, including cancellation.
                binding.btnSubmitPay.root.isClickable = true
            }
        }
    }

    /**
     * Shows the Google Pay button only when Google Pay can be used on this device.
     */
    private fun possiblyShowGooglePayButton() {
        // If no readiness request can be built, the Google Pay button stays hidden.
        val isReadyToPayJson: JSONObject = PaymentsUtil.isReadyToPayRequest() ?: return
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        paymentsClient.isReadyToPay(request).addOnCompleteListener { completedTask ->
            try {
                // getResult throws ApiException when the task failed. Comparing with true also
                // treats a null result as not ready.
                if (completedTask.getResult(ApiException::class.java) == true) {
                    binding.btnSubmitPay.root.visibility = View.VISIBLE
                } else {
                    Log.i(TAG, "Google Pay is not available on this device")
                }
            } catch (exception: ApiException) {
                Log.w(TAG, "isReadyToPay failed", exception)
            }
        }
    }

    private fun requestPayment() {
        // This blocks a second tap until onActivityResult receives the Google Pay answer.
        binding.btnSubmitPay.root.isClickable = false
        // Google Pay amounts are handled here in micros: 25.0 × 1,000,000 is 25,000,000, and
        // rounding keeps floating-point error from cutting off a micro.
        val price = microsToString((CHANGE_REQUEST_PRICE * 1000000).roundToLong())
        val paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(price)
        if (paymentDataRequestJson == null) {
            Log.e(TAG, "Can't fetch payment data request")
            binding.btnSubmitPay.root.isClickable = true
            return
        }
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        // The payment sheet is started for the activity, so its result comes back under
        // LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request),
            requireActivity(),
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    /**
     * Tokenizes the typed card with Stripe and charges the request in the login's name.
     */
    private fun payWithCard() {
        val card = binding.cardInputWidget.card
        // CardInputWidget returns no card while the entered details are incomplete or invalid.
        if (card == null) {
            Toast.makeText(requireContext(), R.string.card_details_invalid, Toast.LENGTH_LONG).show()
            return
        }
        // The button stays disabled during tokenization so that repeated taps do not create extra
        // tokens; both callbacks enable it again.
        binding.btnPayWithCard.isEnabled = false
        Stripe(requireContext(), PaymentsUtil.STRIPE_PUBLISHABLE_KEY).createToken(card, object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                binding.btnPayWithCard.isEnabled = true
                // A card payment sends no e-mail, and the login's full name, or an empty string,
                // is used as the billing name.
                submitPayment(result.id, mLoginEntity.fullName ?: "", "")
            }

            override fun onError(e: Exception) {
                Log.w(TAG, "Card token error: ", e)
                binding.btnPayWithCard.isEnabled = true
                Toast.makeText(context, e.localizedMessage ?: getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Reads the gateway token, the payer's name and e-mail, and charges the request.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        try {
            val paymentInformation = JSONObject(paymentData.toJson())
            val paymentMethodData = paymentInformation.getJSONObject("paymentMethodData")
            val billingToken = paymentMethodData.getJSONObject("tokenizationData").getString("token")
            // The gateway token is itself a JSON string; for example {"id":"abc"} gives tokenId
            // "abc".
            val tokenId = JSONObject(billingToken).getString("id")
            val billingName = paymentMethodData.getJSONObject("info").getJSONObject("billingAddress").getString("name")
            // Any missing key throws JSONException, and then no payment is sent.
            val email = paymentInformation.getString("email")
            submitPayment(tokenId, billingName, email)
        } catch (e: JSONException) {
            Log.e(TAG, "Unreadable payment data: $e")
            Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
        }
    }

    private fun submitPayment(stripeToken: String, billingName: String, email: String) {
        setSubmitting(true)
        val listener = AsyncApiCall.OnApiResponseListener<Void> { response ->
            setSubmitting(false)
            if (!isAdded) return@OnApiResponseListener
            // Only HTTP 200 together with status 0 counts as paid.
            if (response.httpStatusCode == 200 && response.statusCode == 0) {
                // Paid: the request can now be sent, and sent again from the submit button if
                // that fails.
                isPaid = true
                linearLayoutButtons.visibility = View.GONE
                linearLayoutSubmit.visibility = View.VISIBLE
                runSubmitProgress(this)
            } else if (response.httpStatusCode == 200 && (response.statusCode == -300 || response.statusCode == -200)) {
                ExpiredTokenDialog.ShowActivateServiceDialog(activity as AppCompatActivity?, mLoginEntity)
            } else if (response.httpStatusCode == -1) {
                Toast.makeText(context, R.string.info_no_internet_connection, Toast.LENGTH_LONG).show()
            } else {
                Log.w(TAG, "Payment refused: ${response.httpStatusCode} ${response.status}")
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
            }
        }
        // The amount is sent as CHANGE_REQUEST_PRICE.toString(), which is "25.0", with the
        // SUBSCRIPTION_TYPE_SINGLE constant and the label "Change Request".
        AsyncSubmitPaymentRequest(
            mLoginEntity.userId,
            mLoginEntity.token,
            billingName,
            email,
            "Change Request",
            "",
            CHANGE_REQUEST_PRICE.toString(),
            stripeToken,
            ApiConstants.SUBSCRIPTION_TYPE_SINGLE,
            "",
            "",
            "",
            "",
            listener
        ).execute()
    }

    /**
     * Keeps the current login for the requests.
     */
    override fun onChanged(loginEntity: LoginEntity?) {
        // A null value is ignored, so the last known login stays in use.
        loginEntity?.let { mLoginEntity = it }
    }
}
