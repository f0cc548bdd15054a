/*
 * Runs checkout for one upgrade: it shows the item's price, offers Google Pay and sends the
 * returned token to the server. The item comes from an activity-scoped UpgradeViewModel, and the
 * signed-in user comes from ManagementApp.currentLoginLiveData, which is observed only while
 * resumed. A click builds a payment request from finalPrice and AutoResolveHelper shows the Google
 * Pay sheet. onActivityResult then passes the PaymentData to handlePaymentSuccess, which pulls out
 * the token, billing name and email for submitPayment. submitPayment blocks the back button and
 * hides the form until the server reply either confirms the order or restores the screen or
 * finishes the activity.
 */
package com.lorrolor.lorrolor.upgrade

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.googlepay.PaymentsUtil
import com.lorrolor.lorrolor.googlepay.microsToString
import com.lorrolor.lorrolor.upgrade.util.UpgradeUtils
import com.lorrolor.lorrolor.upgrade.util.UpgradesCache
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.lorrolor.util.async.api.ApiConstants
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncSubmitPaymentRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient

import kotlin.math.roundToLong

import org.json.JSONException
import org.json.JSONObject

/**
 * resolveTask in requestPayment and the branch in onActivityResult both use the value 991, and the
 * two must stay equal for the Google Pay result to be handled.
 */
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

/**
 * As an Observer of LoginEntity, onChanged receives the current login, which submitPayment later
 * reads for the user id and token.
 */
class UpgradeCheckoutFragment : Fragment(), Observer<LoginEntity> {
    /**
     * The view fields are bound in onCreateView, so they may only be touched after it has run.
     */
    private lateinit var upgradePicture: ImageView
    private lateinit var serviceName: TextView
    private lateinit var shortDesc: TextView
    private lateinit var price: TextView
    private lateinit var strikeThroughPrice: TextView
    private lateinit var priceTotal: TextView
    private lateinit var btnGooglePay: RelativeLayout
    /**
     * Set each time the view model emits an item; updateUI, submitPayment and the success dialog
     * all read it, so payment must not start before the first emission.
     */
    private lateinit var upgrade: Upgrade
    private lateinit var upgradeViewModel: UpgradeViewModel
    /**
     * Amount in currency units charged by Google Pay and sent to the server; it stays 0.0 until
     * updateUI runs and then holds saleCost when that is non-empty, otherwise fixCost.
     */
    private var finalPrice: Double = 0.0
    /**
     * Must have been set by onChanged before submitPayment runs, or reading it throws.
     */
    private lateinit var mLoginEntity: LoginEntity

    private lateinit var paymentsClient: PaymentsClient
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutContainer: ConstraintLayout

    companion object {
        fun newInstance(): UpgradeCheckoutFragment {
            return UpgradeCheckoutFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() shares one UpgradeViewModel with every fragment of the same
        // activity, which is how the chosen upgrade reaches this screen.
        upgradeViewModel = ViewModelProvider(requireActivity()).get(UpgradeViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so login updates are only received while this
        // fragment is resumed.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_upgrade_checkout, container, false)
        serviceName = view.findViewById(R.id.tv_service_name)
        shortDesc = view.findViewById(R.id.tv_short_desc)
        price = view.findViewById(R.id.tv_price)
        strikeThroughPrice = view.findViewById(R.id.tv_strikethrough_price)
        priceTotal = view.findViewById(R.id.tv_final_price)
        upgradePicture = view.findViewById(R.id.iv_upgrade_picture)
        btnGooglePay = view.findViewById(R.id.btn_google_pay)
        progressBar = view.findViewById(R.id.progress_bar)
        layoutContainer = view.findViewById(R.id.checkout_container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so every new item replaces upgrade and redraws only while
        // the view exists.
        upgradeViewModel.upgradeItem.observe(viewLifecycleOwner, Observer { item ->
            upgrade = item
            updateUI()
        })

        // The client must be created before possiblyShowGooglePayButton and requestPayment use it;
        // the button is only ever made visible once the readiness check answers true.
        paymentsClient = PaymentsUtil.createPaymentsClient(requireActivity())
        possiblyShowGooglePayButton()

        btnGooglePay.setOnClickListener{ requestPayment()}
    }

    private fun updateUI() {
        serviceName.text = upgrade.serviceName
        shortDesc.text = upgrade.shortDesc
        // With a sale, fixCost is shown struck through and saleCost becomes the total. For example
        // fixCost "20" and saleCost "15" strike out the 20 and set finalPrice to 15.0.
        if(upgrade.saleCost.isNotEmpty()) {
            var priceText = UpgradeUtils.convertStringToCurrencyFormat(upgrade.fixCost)
            priceText = " $priceText "
            //add strike through to price
            strikeThroughPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            strikeThroughPrice.text = priceText
            strikeThroughPrice.visibility = View.VISIBLE
            price.visibility = View.VISIBLE
            priceText = UpgradeUtils.convertStringToCurrencyFormat(upgrade.saleCost)
            priceTotal.text = priceText
            finalPrice = upgrade.saleCost.toDouble()
        }
        else {
            val priceText = UpgradeUtils.convertStringToCurrencyFormat(upgrade.fixCost)
            priceTotal.text = priceText
            finalPrice = upgrade.fixCost.toDouble()
        }
        val imageUrl = upgrade.pictureUrl
        val context = context
        // The picture loads asynchronously into the app's files directory; with no attached
        // context the directory passed is null.
        AsyncCachedImageDownloader(upgradePicture, imageUrl, context?.filesDir, null, null).execute()
    }

    /**
     * Order matters: back navigation is disabled and the form hidden before the request goes out,
     * and only the failure branches of the listener restore them.
     */
    private fun submitPayment(stripeToken: String, billingName: String, email: String) {
        (activity as UpgradeActivity?)!!.isBackButtonEnabled(false)

        // The upgrades cache is cleared before the result is known, so a purchase is reloaded from
        // the server even if this request fails.
        UpgradesCache.clearCache()
        progressBar.visibility = View.VISIBLE
        layoutContainer.visibility = View.GONE
        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        val serviceName = upgrade.serviceName
        val serviceId = upgrade.serviceId
        // Sent in Double.toString form, so 15.0 becomes "15.0" rather than a formatted currency
        // string.
        val price = finalPrice.toString()
        // A single, one-time payment: no recurring price, promo code, trial or billing period.
        val subscription = ApiConstants.SUBSCRIPTION_TYPE_SINGLE
        val priceApiId = ""
        val promoApiId = ""
        val trialMonths = ""
        val period = ""

        val listener = AsyncApiCall.OnApiResponseListener<Void> { response ->
            progressBar.visibility = View.GONE
            // Success needs both HTTP 200 and an API statusCode of 0; the dialog cannot be
            // cancelled, so OK is the only way out.
            if (response.httpStatusCode == 200) {
                // status code 0 means the payment was accepted
                if (response.statusCode == 0) {
                    Log.d(
                        "UpgradeCheckout", response.statusCode.toString()
                                + " Payment status " + response.statusDescription
                    )
                    //show success and allow user to leave page
                    AlertDialog.Builder(requireContext()).setCancelable(false)
                        .setTitle(R.string.order_confirmed)
                        .setMessage(upgrade.confirmText)
                        .setPositiveButton("OK"){_, _ ->
                            val intent = Intent(context, UpgradeActivity::class.java)
                            (activity as UpgradeActivity?)!!.finish()
                            // Finishes the current UpgradeActivity and starts a fresh one.
                            startActivity(intent)}
                        .create().show()
                } else {
                    // The status codes here only pick a different log message; every non-zero code
                    // ends in the same toast with the form and back button restored, so the user
                    // can retry.
                    if (response.statusCode == -100) {
                        Log.w(
                            "UpgradeCheckout", "Error "
                                    + response.statusCode + " " + response.statusDescription
                        )
                    } else if (response.statusCode == -300
                        || response.statusCode == -200
                    ) {
                        Log.w(
                            "UpgradeCheckout", "User token expired or invalid " + response
                                .status
                        )
                    } else if (response.statusCode == -400) {
                        Log.w("UpgradeCheckout", "${response.status}")
                    } else if (response.statusCode == -800) {
                        Log.w(
                            "UpgradeCheckout", "Stripe Error "
                                    + response.statusCode + " " + response.statusDescription
                        )
                    } else {
                        Log.w(
                            "UpgradeCheckout", "Error submitting payment to BV server "
                                    + response.statusCode + " " + response.statusDescription
                        )
                    }
                    Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    layoutContainer.visibility = View.VISIBLE
                    (activity as UpgradeActivity?)!!.isBackButtonEnabled(true)
                }
            } else if (response.httpStatusCode == -1) {
                // An httpStatusCode of -1 shows the checkout error message and closes the activity
                // without restoring the form.
                Toast.makeText(context, getString(R.string.error_completing_checkout, getString(R.string.complete_checkout)), Toast.LENGTH_LONG)
                    .show()
                this@UpgradeCheckoutFragment.activity!!.finish()
            } else {
                // Any other HTTP status is logged and also ends the activity.
                Log.w("UpgradeCheckout", "HTTP Error completing checkout: " + response.httpStatusCode)
                Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG)
                    .show()
                this@UpgradeCheckoutFragment.activity!!.finish()
            }
        }

        // Runs asynchronously; the listener above receives the reply.
        AsyncSubmitPaymentRequest(
            userId,
            token,
            billingName,
            email,
            serviceName,
            serviceId,
            price,
            stripeToken,
            subscription,
            priceApiId,
            promoApiId,
            trialMonths,
            period,
            listener
        ).execute()
    }

    /**
     * Determine the viewer's ability to pay with a payment method supported by your app and display a
     * Google Pay payment button.
     */
    private fun possiblyShowGooglePayButton() {
        // With no request JSON the check is skipped, so the button is never shown.
        val isReadyToPayJson: JSONObject = PaymentsUtil.isReadyToPayRequest() ?: return

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        val task = paymentsClient.isReadyToPay(request)
        task.addOnCompleteListener { completedTask ->
            try {
                // getResult throws ApiException for a failed task, which is caught and logged; a
                // non-null result is the readiness Boolean.
                if (completedTask.getResult(ApiException::class.java) != null) {
                    setGooglePayAvailable(completedTask.getResult(ApiException::class.java)!!)
                }
            } catch (exception: ApiException) {
                Log.w("isReadyToPay failed", exception)
            }
        }
    }

    /**
     * If isReadyToPay returned `true`, show the button. Otherwise,
     * notify the user that Google Pay is not available.
     */
    private fun setGooglePayAvailable(available: Boolean) {
        // Only true shows the button; false leaves it hidden and shows a toast.
        if (available) {
            btnGooglePay.visibility = View.VISIBLE
        } else {
            Toast.makeText(
                requireContext(),
                "Unfortunately, Google Pay is not available on this device",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun requestPayment() {
        // Disables the button to prevent multiple clicks.
        btnGooglePay.isClickable = false

        // Converts to micros for the request. For example 19.99 × 1,000,000 gives about
        // 19989999.99999 in floating point, and roundToLong turns it into 19990000 before
        // formatting.
        val price = microsToString((finalPrice * 1000000).roundToLong())
        val paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(price)
        if (paymentDataRequestJson == null) {
            Log.e("RequestPayment", "Can't fetch payment data request")
            btnGooglePay.isClickable = true
            return
        }
        // PaymentDataRequest.fromJson is given the JSON text built just above.
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        // Since loadPaymentData may show the UI asking the user to select a payment method, we use
        // AutoResolveHelper to wait for the user interacting with it. Once completed,
        // onActivityResult will be called with the result.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request!!),
            requireActivity(),
            991
        )
    }

    /**
     * Google Pay answers here through the activity, using the request code given to resolveTask.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // value passed in AutoResolveHelper
        when (requestCode) {
            991 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Only RESULT_OK with data and a readable PaymentData leads to payment; a
                        // cancel or other result code only makes the button clickable again.
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let(::handlePaymentSuccess)
                        }
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        AutoResolveHelper.getStatusFromIntent(data)?.let {
                            handleError(it.statusCode)
                        }
                    }
                }
                // Runs after the success or error handling, so the button is clickable again even
                // while submitPayment's request is still running.
                btnGooglePay.isClickable = true
            }
        }
    }

    /**
     * PaymentData response object contains the payment information, as well as any additional
     * requested information, such as billing and shipping address.
     *
     * @param paymentData A response object returned by Google after a payer approves payment.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        // Any missing key below throws JSONException, which is only logged, so nothing is
        // submitted and the user stays on the form.
        val paymentInformation = paymentData.toJson()

        try {
            val paymentMethodData =
                JSONObject(paymentInformation).getJSONObject("paymentMethodData")
            // Warn when the gateway is still set to "example" and only the example token came back.
            if ((paymentMethodData
                    .getJSONObject("tokenizationData")
                    .getString("type") == "PAYMENT_GATEWAY"
                        && paymentMethodData
                    .getJSONObject("tokenizationData")
                    .getString("token") == "examplePaymentMethodToken")
            ) {
                // This warning does not stop the flow; the token is still parsed and submitted
                // after it.
                AlertDialog.Builder(requireContext())
                    .setTitle("Warning")
                    .setMessage(
                        "Gateway name set to \"example\" - please modify "
                                + "Constants.java and replace it with your own gateway."
                    )
                    .setPositiveButton("OK", null)
                    .create()
                    .show()
            }
            // The gateway token is itself a JSON string, and its "id" field is what submitPayment
            // sends as stripeToken.
            val billingToken = paymentMethodData.getJSONObject("tokenizationData").getString("token")
            val tokenId = JSONObject(billingToken).getString("id")
            // Billing name comes from paymentMethodData.info.billingAddress.name and the email
            // from the top level of the response, so the request must ask Google Pay for both.
            val billingName = paymentMethodData.getJSONObject("info").getJSONObject("billingAddress").getString("name")
            val email = JSONObject(paymentInformation).getString("email")

            //perform actual payment
            submitPayment(tokenId, billingName, email)
        } catch (e: JSONException) {
            Log.e("handlePaymentSuccess", "Error: $e")
        }
    }

    /**
     * Logs the status code of a failed loadPaymentData call.
     *
     * @param statusCode the status code taken from the result intent.
     */
    private fun handleError(statusCode: Int) {
        // Only logs the code; the user gets no message, and the button was already made clickable
        // in onActivityResult.
        Log.w("loadPaymentData failed", String.format("Error code: %d", statusCode))
    }

    override fun onChanged(loginEntity: LoginEntity) {
        // Keeps the latest login, which replaces the earlier one if the user changes while
        // resumed.
        mLoginEntity = loginEntity
    }

}
