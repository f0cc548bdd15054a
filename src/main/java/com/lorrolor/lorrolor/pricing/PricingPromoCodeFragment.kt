/*
 * Shows the plan the user picked earlier and lets them enter a promo code or skip it before
 * checkout. Submitting hides the form, shows the progress bar and starts an AsyncPromoCodeCall
 * with the user id, token, plan id and billing period. Its listener restores the form and branches
 * first on the HTTP status, then on the API status code. Only a successful validation or the skip
 * button stores a result in the view model (the PromoCode, or null) and asks the host activity,
 * through Callbacks, to move to checkout. The shared view model must already hold the selected
 * plan and login entity when the view is created.
 */
package com.lorrolor.lorrolor.pricing

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.pricing.util.PricingUtils
import com.lorrolor.lorrolor.util.SoftKeyboardUtils
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncPromoCodeCall
import com.google.android.gms.analytics.HitBuilders
import java.net.HttpURLConnection

private const val TAG = "PricingPromoCode"

class PricingPromoCodeFragment : Fragment() {


    /**
     * Obtained with the activity as owner, so values set on earlier pricing screens of the same
     * activity are visible here.
     */
    private lateinit var pricingViewModel: PricingViewModel
    /**
     * Filled in onViewCreated; submitPromoCode reads this and mLoginEntity, so it can only run
     * after the view exists.
     */
    private lateinit var selectedPricingPlan: Services
    private lateinit var mLoginEntity: LoginEntity

    private lateinit var fragmentContainer: ConstraintLayout
    private lateinit var titleHeaderLayout: ConstraintLayout
    private lateinit var serviceNameTextView: TextView
    private lateinit var billingPeriodTypeTextView: TextView
    private lateinit var promoCodeEditText: EditText
    private lateinit var applyPromoCodeBtn: Button
    private lateinit var noPromoCodeBtn: Button
    private lateinit var progressBar: ProgressBar

    /**
     * Stays null when the host activity does not implement Callbacks; every navigation call then
     * goes through ?. and does nothing.
     */
    private var callbacks: Callbacks? = null

    /**
     * Implemented by the host activity to switch to the checkout screen once a code is accepted or
     * skipped.
     */
    interface Callbacks {
        fun goToCheckoutFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing a ClassCastException when the context is not a
        // Callbacks.
        callbacks = context as? Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pricingViewModel = ViewModelProvider(requireActivity()).get(PricingViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_pricing_promo_code, container, false)

        fragmentContainer = view.findViewById(R.id.fragment_container_promo_code)
        titleHeaderLayout = view.findViewById(R.id.view_title_header)
        serviceNameTextView = view.findViewById(R.id.tv_service_name)
        billingPeriodTypeTextView = view.findViewById(R.id.tv_billing_period_type)
        promoCodeEditText = view.findViewById(R.id.et_promo_code)
        applyPromoCodeBtn = view.findViewById(R.id.btn_apply_promo_code)
        noPromoCodeBtn = view.findViewById(R.id.btn_no_promo_code)
        progressBar = view.findViewById(R.id.progress_bar)

        // One analytics event is sent each time the view is created, so returning to this screen
        // from the back stack records it again.
        val application =  requireActivity().application as AnalyticsApplication
        val tracker = application.defaultTracker
        tracker.send(HitBuilders.EventBuilder()
            .setCategory(resources.getString(R.string.analytics_category_pricing))
            .setAction(resources.getString(R.string.analytics_pricing_promo))
            .setLabel("")
            .build()
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws a NullPointerException if no plan was selected before this screen was
        // shown.
        selectedPricingPlan = pricingViewModel.getSelectedPricingPlan()!!
        mLoginEntity = pricingViewModel.getLoginEntity()

        serviceNameTextView.text = selectedPricingPlan.serviceName
        val background = titleHeaderLayout.background
        // The plan colour is stored without a leading '#', so "FF5722" becomes "#FF5722". SRC_ATOP
        // keeps the header drawable's shape and alpha but replaces its colour.
        background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#" + selectedPricingPlan.color), BlendModeCompat.SRC_ATOP)

        val billing_period = pricingViewModel.getBillingPeriod()
        // The value 1 means monthly and 2 means yearly. Any other value, including null, leaves
        // the label as the layout set it.
        if (billing_period == 1){
            billingPeriodTypeTextView.text = getString(R.string.monthly)
        }
        else if ( billing_period == 2){
            billingPeriodTypeTextView.text = getString(R.string.yearly)
        }

        // The keyboard's Done key submits the same way as the apply button. Returning true
        // consumes Done; false lets other actions get their default handling.
        promoCodeEditText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitPromoCode(promoCodeEditText.text.toString())
                    promoCodeEditText.clearFocus()
                    PricingUtils.hideKeyboard(requireContext(), v)
                    true
                }
                else -> false
            }
        }

        applyPromoCodeBtn.setOnClickListener {
            SoftKeyboardUtils.HideSoftKeyboard(requireActivity())
            submitPromoCode( promoCodeEditText.text.toString())
        }
        noPromoCodeBtn.setOnClickListener {

            // Clears a response kept from an earlier successful attempt, so checkout does not
            // apply an old discount.
            pricingViewModel.setPromoCodeResponse(null)

            callbacks?.goToCheckoutFragment()
        }

    }

    private fun submitPromoCode(promoCode: String) {
        // The form stays hidden while the request runs, so it cannot be submitted twice. The
        // listener shows it again for every outcome.
        progressBar.visibility = View.VISIBLE
        fragmentContainer.visibility = View.GONE

        // The period is sent as text, e.g. 2 becomes "2".
        val billingPeriod = pricingViewModel.getBillingPeriod().toString()
        val userId = mLoginEntity.userId
        val authToken = mLoginEntity.token
        val itemId = selectedPricingPlan.serviceId

        AsyncPromoCodeCall(userId, authToken, promoCode, itemId, billingPeriod, AsyncApiCall.OnApiResponseListener { apiResponseObject ->
            progressBar.visibility = View.GONE
            fragmentContainer.visibility = View.VISIBLE

            when (apiResponseObject.httpStatusCode) {
                // request could not be completed
                -1 -> {
                    Toast.makeText(
                        context,
                        getString(
                            2131821220,
                            "check promo code"
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                }

                HttpURLConnection.HTTP_OK -> {

                    // With HTTP 200, the real outcome is in the API statusCode.
                    when (apiResponseObject.statusCode) {
                        // success
                        0 -> {
                            Log.d(TAG, "Promo code response SUCCESS ${apiResponseObject.response}")

                            // The cast assumes a successful response carries a PromoCode; any
                            // other type throws ClassCastException.
                            val promoCodeResponse: PromoCode = apiResponseObject.response as PromoCode
                            // Stored before navigating, so the checkout screen can read it through
                            // getPromoCodeResponse.
                            pricingViewModel.setPromoCodeResponse(promoCodeResponse)

                            callbacks?.goToCheckoutFragment()
                        }

                        // expired promo code
                        -2 -> {
                            Log.d(TAG, apiResponseObject.status.toString())

                            // The message includes the entered code, so the user sees which code
                            // was rejected.
                            val errorMessage = getString(R.string.expired_promo_code, promoCode)

                            showErrorDialog(errorMessage)
                        }

                        // invalid promo code
                        -1 -> {
                            Log.d(TAG, apiResponseObject.status.toString())

                            val errorMessage = getString(R.string.invalid_promo_code, promoCode)

                            showErrorDialog(errorMessage)
                        }

                        // server error
                        -50 -> {
                            Log.d(TAG, apiResponseObject.status.toString())

                            // Shows the same invalid-code text as the -1 case.
                            val errorMessage = getString(R.string.invalid_promo_code, promoCode)

                            showErrorDialog(errorMessage)
                        }

                        // expired or invalid token
                        -300,
                        -200 -> {
                            // Token errors only show a toast; the user stays on this screen with
                            // the form visible.
                            Log.d(TAG, apiResponseObject.status.toString())
                            Toast.makeText(
                                context,
                                getString(
                                    R.string.msg_token_expired,
                                    "your"
                                ),
                                Toast.LENGTH_LONG
                            ).show()

                        }

                        else -> {
                            // Unlisted codes are only logged; no message is shown and the form is
                            // visible again.
                            Log.d(TAG, apiResponseObject.status.toString())
                        }
                    }
                }

                else -> {
                    // Any other HTTP status, e.g. 401 or 500, is logged as a warning and shown as
                    // a generic error.
                    Log.w(TAG, "HTTP Error: ${apiResponseObject.httpStatusCode}")
                    Toast.makeText(
                        context,
                        getString(
                            R.string.unknown_error
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }).execute()
    }

    private fun showErrorDialog(message: String) {
        // The single OK button only dismisses the dialog, so the user stays here and can edit the
        // code and retry.
        AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
                .create()
                .show()
    }

    companion object {
        /**
         * Takes no arguments because all input comes from the shared view model.
         */
        fun newInstance(): PricingPromoCodeFragment {
            return PricingPromoCodeFragment()
        }
    }
}
