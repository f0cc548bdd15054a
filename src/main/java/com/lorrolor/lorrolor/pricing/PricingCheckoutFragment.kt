package com.lorrolor.lorrolor.pricing

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.lorrolor.R
import com.lorrolor.databinding.FragmentPricingCheckoutBinding
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.googlepay.PaymentsUtil
import com.lorrolor.lorrolor.googlepay.microsToString
import com.lorrolor.lorrolor.util.async.api.ApiConstants
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncSubmitPaymentRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token

import java.math.BigDecimal

import org.json.JSONException
import org.json.JSONObject

/**
 * Matches the payment-data result to the request that started it.
 */
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
private const val TAG = "PricingCheckoutFragment"

/**
 * Last step of the plan purchase. Shows the chosen plan, billing period and promo code, and pays
 * for it with Google Pay or a typed card. Either way a Stripe token is made on the device and
 * submitted, as a recurring subscription, to the server, which makes the charge.
 */
class PricingCheckoutFragment : Fragment() {

    private var _binding: FragmentPricingCheckoutBinding? = null
    private val binding get() = _binding!!

    private lateinit var pricingViewModel: PricingViewModel
    private lateinit var selectedPricingPlan: Services
    private lateinit var mLoginEntity: LoginEntity
    private var promoCode: PromoCode? = null
    private var billingPeriod: Int? = null

    /**
     * The amount submitted to the server and shown to Google Pay, e.g. "9.99".
     */
    private lateinit var finalPrice: String

    private lateinit var paymentsClient: PaymentsClient
    private var callbacks: Callbacks? = null

    interface Callbacks {
        fun goToOrderConfirmationFragment()
    }

    companion object {
        /**
         * Takes no arguments. All input arrives through the activity-scoped PricingViewModel.
         */
        fun newInstance(): PricingCheckoutFragment {
            return PricingCheckoutFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement Callbacks. A completed payment
        // then does not move on to the order confirmation.
        callbacks = context as? Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the plan, billing period, price and promo code chosen on the
        // earlier screens are visible here.
        pricingViewModel = ViewModelProvider(requireActivity()).get(PricingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPricingCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The plan and the login must already be in the shared view model, or these throw.
        selectedPricingPlan = pricingViewModel.getSelectedPricingPlan()!!
        mLoginEntity = pricingViewModel.getLoginEntity()
        billingPeriod = pricingViewModel.getBillingPeriod()
        // Null when "No promo code" was chosen.
        promoCode = pricingViewModel.getPromoCodeResponse()

        updateUI()

        paymentsClient = PaymentsUtil.createPaymentsClient(requireActivity())
        possiblyShowGooglePayButton()

        binding.btnGooglePay.root.setOnClickListener { requestPayment() }
        binding.btnPayWithCard.setOnClickListener { payWithCard() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updateUI() {
        binding.tvServiceName.text = selectedPricingPlan.serviceName
        // The plan colour is stored without a leading '#'.
        binding.viewTitleHeader.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            Color.parseColor("#" + selectedPricingPlan.color), BlendModeCompat.SRC_ATOP)

        // Billing period: 1 = monthly, 2 = yearly
        val regularPrice = if (billingPeriod == 2) {
            binding.tvBillingPeriodType.text = getString(R.string.yearly)
            selectedPricingPlan.yearlyCost
        } else {
            binding.tvBillingPeriodType.text = getString(R.string.monthly)
            selectedPricingPlan.monthlyCost
        }

        val promo = promoCode
        if (promo != null) {
            binding.tvPromoCodeTitle.text = promo.promoName
            binding.tvPromoCodeDescription.text = promo.promoDescription
            binding.tvPromoCodeTitle.visibility = View.VISIBLE
            binding.tvPromoCodeDescription.visibility = View.VISIBLE
        } else {
            binding.tvPromoCodeTitle.visibility = View.GONE
            binding.tvPromoCodeDescription.visibility = View.GONE
        }

        // A promo code with a price replaces the plan's price, which is then shown struck through.
        if (promo != null && promo.discountPrice.isNotEmpty()) {
            finalPrice = promo.discountPrice
            binding.tvStrikethroughPrice.text = " " + getString(R.string.usd_symbol) + regularPrice + " "
            binding.tvStrikethroughPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvStrikethroughPrice.visibility = View.VISIBLE
        } else {
            finalPrice = regularPrice
            binding.tvStrikethroughPrice.visibility = View.GONE
        }
        binding.tvPrice.text = getString(R.string.usd_symbol) + finalPrice
        binding.tvFinalPrice.text = getString(R.string.usd_symbol) + finalPrice
    }

    /**
     * Tokenizes the typed card with Stripe. The card form collects no name or e-mail, so the
     * login's full name and the customer's e-mail from the plans response are sent with it.
     */
    private fun payWithCard() {
        val card = binding.cardInputWidget.card
        if (card == null) {
            Toast.makeText(requireContext(), R.string.card_details_invalid, Toast.LENGTH_LONG).show()
            return
        }
        // Disabled until Stripe answers, so the card is not tokenized twice.
        binding.btnPayWithCard.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE

        Stripe(requireContext(), PaymentsUtil.STRIPE_PUBLISHABLE_KEY).createToken(card, object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                if (_binding == null) return
                binding.btnPayWithCard.isEnabled = true
                val name = mLoginEntity.fullName ?: ""
                val email = pricingViewModel.getPricingPlansResponse()?.customer?.email ?: ""
                submitPayment(result.id, name, email)
            }

            override fun onError(e: Exception) {
                Log.w(TAG, "Card token error: ", e)
                if (_binding == null) return
                binding.btnPayWithCard.isEnabled = true
                binding.progressBar.visibility = View.GONE
                Toast.makeText(context, e.localizedMessage ?: getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Sends the token to the server as a recurring subscription with the plan's price id, any
     * promo code's id and trial months, and the billing period. Back is blocked while it runs.
     */
    private fun submitPayment(stripeToken: String, billingName: String, email: String) {
        (activity as PricingActivity).isBackButtonEnabled(false)

        binding.progressBar.visibility = View.VISIBLE
        binding.checkoutContainer.visibility = View.GONE

        val listener = AsyncApiCall.OnApiResponseListener<Void> { response ->
            if (_binding == null) return@OnApiResponseListener
            binding.progressBar.visibility = View.GONE
            // Only statusCode 0 inside an HTTP 200 reply is a completed payment.
            if (response.httpStatusCode == 200) {
                if (response.statusCode == 0) {
                    Log.d(TAG, "Payment status " + response.statusCode + " " + response.statusDescription)
                    (activity as PricingActivity).isBackButtonEnabled(true)
                    callbacks?.goToOrderConfirmationFragment()
                } else {
                    when (response.statusCode) {
                        -100 -> Log.w(TAG, "Invalid clientId " + response.status)
                        -200, -300 -> Log.w(TAG, "Token error: " + response.status)
                        -400 -> Log.w(TAG, "Service not activated " + response.status)
                        -800 -> Log.w(TAG, "Stripe Error " + response.statusCode + " " + response.statusDescription)
                        else -> Log.w(TAG, "Error submitting payment " + response.statusCode + " " + response.statusDescription)
                    }
                    if (response.statusCode == -200 || response.statusCode == -300) {
                        Toast.makeText(context, getString(R.string.msg_token_expired, "your"), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    }
                    // The form comes back so the user can try again or leave.
                    binding.checkoutContainer.visibility = View.VISIBLE
                    (activity as PricingActivity).isBackButtonEnabled(true)
                }
            } else if (response.httpStatusCode == -1) {
                Toast.makeText(context, getString(R.string.error_completing_checkout, getString(R.string.complete_checkout)),
                    Toast.LENGTH_LONG).show()
                requireActivity().finish()
            } else {
                Log.w(TAG, "HTTP Error completing checkout: " + response.httpStatusCode)
                Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                requireActivity().finish()
            }
        }

        AsyncSubmitPaymentRequest(
            mLoginEntity.userId,
            mLoginEntity.token,
            billingName,
            email,
            selectedPricingPlan.serviceName,
            selectedPricingPlan.serviceId,
            finalPrice,
            stripeToken,
            ApiConstants.SUBSCRIPTION_TYPE_RECURRING,
            pricingViewModel.getPriceApiId() ?: "",
            promoCode?.promoApiId ?: "",
            promoCode?.promoTrialMonths ?: "",
            billingPeriod.toString(),
            listener
        ).execute()
    }

    /**
     * Shows the Google Pay button only when the device can pay with one of the supported cards.
     */
    private fun possiblyShowGooglePayButton() {
        val isReadyToPayJson: JSONObject = PaymentsUtil.isReadyToPayRequest() ?: return

        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        val task = paymentsClient.isReadyToPay(request)
        task.addOnCompleteListener { completedTask ->
            try {
                val available = completedTask.getResult(ApiException::class.java)
                if (_binding != null && available != null) {
                    binding.btnGooglePay.root.visibility = if (available) View.VISIBLE else View.GONE
                }
            } catch (exception: ApiException) {
                Log.w(TAG, "isReadyToPay failed", exception)
            }
        }
    }

    private fun requestPayment() {
        // Disables the button to prevent multiple clicks.
        binding.btnGooglePay.root.isClickable = false

        // Google Pay takes the amount in micros, e.g. 9.99 becomes 9990000.
        val price = microsToString(BigDecimal(finalPrice).movePointRight(6).toLong())
        val paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(price)
        if (paymentDataRequestJson == null) {
            Log.e(TAG, "Can't fetch payment data request")
            binding.btnGooglePay.root.isClickable = true
            return
        }
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        // The payment sheet is resolved against the activity, which hands the result back to
        // onActivityResult here.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request),
            requireActivity(),
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let(::handlePaymentSuccess)
                        }
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        AutoResolveHelper.getStatusFromIntent(data)?.let {
                            Log.w(TAG, "loadPaymentData failed, error code: " + it.statusCode)
                        }
                    }
                }
                // Runs for every result code, including a cancelled sheet.
                _binding?.btnGooglePay?.root?.isClickable = true
            }
        }
    }

    /**
     * Reads the Stripe token id, the billing name and the e-mail address from the Google Pay
     * result and submits the payment.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation = paymentData.toJson()

        try {
            val paymentMethodData = JSONObject(paymentInformation).getJSONObject("paymentMethodData")
            val billingToken = paymentMethodData.getJSONObject("tokenizationData").getString("token")
            // The gateway token is itself a JSON string: a Stripe token whose "id" is submitted.
            val tokenId = JSONObject(billingToken).getString("id")
            val billingName = paymentMethodData.getJSONObject("info").getJSONObject("billingAddress").getString("name")
            val email = JSONObject(paymentInformation).getString("email")

            submitPayment(tokenId, billingName, email)
        } catch (e: JSONException) {
            Log.e(TAG, "handlePaymentSuccess error: $e")
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.error_completing_checkout, getString(R.string.complete_checkout)))
                .setPositiveButton("OK", null)
                .create()
                .show()
        }
    }
}
