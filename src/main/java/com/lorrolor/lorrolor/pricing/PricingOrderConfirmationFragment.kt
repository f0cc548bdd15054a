/*
 * Shows the confirmation screen after a pricing plan order, using the selected plan and the
 * customer's service id from the activity-scoped PricingViewModel. onCreate gets that shared view
 * model and sets a flag on the hosting PricingActivity. onCreateView binds the views and sends an
 * analytics event. onViewCreated then reads the view-model data before updateUI sets the texts and
 * button actions. The view model must already hold a selected plan and a plans response by view
 * creation, or the non-null assertions throw.
 */
package com.lorrolor.lorrolor.pricing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.MainActivity
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog
import com.google.android.gms.analytics.HitBuilders

private const val TAG = "PricingOrderConfirm"

private const val HEADER_IMAGE_URL = "https://www.vendor.example/images/pricing_change_confirmation.jpg"

class PricingOrderConfirmationFragment : Fragment() {

    private lateinit var confirmationImage: ImageView
    private lateinit var orderConfirmHeader: TextView
    private lateinit var orderConfirmMessage: TextView
    private lateinit var setupDevAccountBtn: TextView
    private lateinit var returnBtn: Button

    private lateinit var userServiceId: String
    private lateinit var pricingViewModel: PricingViewModel
    private lateinit var selectedPricingPlan: Services

    companion object {
        fun newInstance() = PricingOrderConfirmationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the provider to requireActivity() returns the same PricingViewModel instance
        // that other fragments of this activity use.
        pricingViewModel = ViewModelProvider(requireActivity())[PricingViewModel::class.java]
        (activity as PricingActivity).isFromOrderConfirmation = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pricing_order_confirmation, container, false)

        confirmationImage = view.findViewById(R.id.iv_header_image)
        orderConfirmHeader = view.findViewById(R.id.tv_order_confirm_header)
        orderConfirmMessage = view.findViewById(R.id.tv_order_confirm_message)
        setupDevAccountBtn = view.findViewById(R.id.tv_setup_account_link)
        returnBtn = view.findViewById(R.id.btn_return)

        // Analytics Events
        val application = requireActivity().application as AnalyticsApplication
        val tracker = application.defaultTracker
        // The event is sent each time the view is created, so a recreated view sends it again.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory(resources.getString(R.string.category_pricing))
                .setAction(resources.getString(R.string.analytics_pricing_confirmation))
                .setLabel("")
                .build())

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view-model getters must return non-null here; the !! operator throws
        // NullPointerException otherwise.
        selectedPricingPlan = pricingViewModel.getSelectedPricingPlan()!!
        // Get the userServiceId from PricingPlansResponse and determine if new user or existing user
        userServiceId = pricingViewModel.getPricingPlansResponse()!!.customer.serviceId
        // Set image, text and function for buttons based on service id
        updateUI()
    }

    private fun updateUI() {
        // Set header image
        AsyncCachedImageDownloader(
                confirmationImage,
                HEADER_IMAGE_URL,
                context?.filesDir,
                null,
                null
        ).execute()

        Log.d(TAG, "User serviceId: $userServiceId")

        // Update UI based on the serviceId
        when (userServiceId) {
            "0", "" -> {
                // No service Id, new user without an account setup
                setupDevAccountBtn.visibility = View.VISIBLE
                orderConfirmHeader.text = getString(R.string.order_confirm_header_no_service)
                orderConfirmMessage.text = getString(R.string.order_confirm_message_no_service)
                returnBtn.text = getString(R.string.return_btn_no_service)

                setupDevAccountBtn.setOnClickListener {
                    val setupDevAccountIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/faqs.asp?faq=50"))
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // this ACTION_VIEW intent.
                    startActivity(setupDevAccountIntent)
                }

                returnBtn.setOnClickListener {
                    // Moves the main activity's pager back to position 0 before closing, so
                    // MainActivity.getInstance() must return a live instance at click time.
                    MainActivity.getInstance().setViewPagerPosition(0)
                    ActivateServiceDialog.dismissServiceDialog()
                    requireActivity().finish()

                }
            }
            "36" -> {
                // No change, new free service id has been reached
                orderConfirmHeader.text = getString(R.string.order_confirm_header_free_service)
                orderConfirmMessage.text = getString(R.string.order_confirm_message_free_service)

                returnBtn.setOnClickListener {
                    ActivateServiceDialog.dismissServiceDialog()
                    requireActivity().finish()
                }
            }
            else -> {
                // Plan changed, display the new plan name
                val changeMessage = getString(R.string.order_confirm_message_has_service, selectedPricingPlan.serviceName)

                orderConfirmHeader.text = getString(R.string.order_confirm_header_has_service)
                orderConfirmMessage.text = changeMessage

                // Unlike the other branches, this click handler does not dismiss the activation
                // dialog before finishing.
                returnBtn.setOnClickListener {
                    // Close activity when done
                    requireActivity().finish()
                }
            }
        }
    }
}
