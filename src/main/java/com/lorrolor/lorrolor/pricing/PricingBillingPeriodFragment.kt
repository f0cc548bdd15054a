/*
 * Shows the plan chosen on the previous screen with its monthly and yearly prices, and lets the
 * user pick one of the two billing periods. onCreate fetches the activity-scoped PricingViewModel.
 * onCreateView binds the views and sends an analytics event. onViewCreated then reads the selected
 * plan and fills those views. A tap on either box writes the billing period and its matching price
 * API id to the view model, then asks the host activity to open the promo code step. Those values
 * are what the checkout screen later reads and submits.
 */
package com.lorrolor.lorrolor.pricing

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.pricing.util.PricingUtils
import com.google.android.gms.analytics.HitBuilders

private const val TAG = "PricingBillingPeriod"

class PricingBillingPeriodFragment : Fragment() {
    private lateinit var pricingViewModel: PricingViewModel
    /**
     * Stays null when the host activity does not implement Callbacks. A tap then still updates the
     * view model but does not navigate.
     */
    private var callbacks : Callbacks? = null
    private lateinit var planTitle : TextView
    private lateinit var monthlyCost : TextView
    private lateinit var yearlyCost : TextView
    private lateinit var totalYearlyCost : TextView
    private lateinit var totalSaved : TextView
    private lateinit var monthlyBox: ConstraintLayout
    private lateinit var yearlyBox: ConstraintLayout
    /**
     * Assigned in onViewCreated before the click listeners are set, so both listeners can read its
     * API ids.
     */
    private lateinit var selectedPlan : Services

    interface Callbacks{
        fun goToPromoCodeFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this screen sees the plan stored by PricingFragment, and the
        // checkout screen sees the billing period and price id set here.
        pricingViewModel = ViewModelProvider(requireActivity()).get(PricingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pricing_billing_period, container, false)

        planTitle = view.findViewById(R.id.tv_plan_title)
        monthlyCost = view.findViewById(R.id.tv_monthly_cost)
        yearlyCost = view.findViewById(R.id.tv_yearly_cost)
        totalYearlyCost = view.findViewById(R.id.tv_billed_annually)
        totalSaved = view.findViewById(R.id.tv_total_saved)
        monthlyBox = view.findViewById(R.id.view_monthly_box)
        yearlyBox = view.findViewById(R.id.view_yearly_box)
        (requireActivity().application as AnalyticsApplication).defaultTracker.send(HitBuilders.EventBuilder().setCategory(resources.getString(
                                    R.string.analytics_category_name)).setAction(resources.getString(R.string.analytics_pricing_period)
                            ).setLabel("").build())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if no plan has been stored in the view model, so a plan must be selected before
        // this fragment is shown.
        selectedPlan = pricingViewModel.getSelectedPricingPlan()!!

        val monthly = getString(R.string.usd_symbol) + "" + selectedPlan.monthlyCost
        // The yearly box shows whatever PricingUtils.convertYearlyToMonthly makes of the yearly
        // cost. The billed-annually line shows the yearly cost unchanged.
        val yearly = getString(R.string.usd_symbol) + "" + PricingUtils.convertYearlyToMonthly(selectedPlan.yearlyCost)
        // This local shadows the totalSaved field, which is why the field is written as
        // this.totalSaved below.
        val totalSaved = getString(R.string.total_saved, PricingUtils.calculateTotalSaved(selectedPlan.monthlyCost, selectedPlan.yearlyCost))
        val totalYearly = getString(R.string.billed_annually, selectedPlan.yearlyCost)

        planTitle.text = selectedPlan.serviceName
        // The plan colour is stored without a leading '#'. Color.parseColor throws
        // IllegalArgumentException on a malformed value. SRC_ATOP tints the background drawable
        // while keeping its shape.
        planTitle.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#" + selectedPlan.color),
                BlendModeCompat.SRC_ATOP
            )
        monthlyCost.text = monthly
        yearlyCost.text = yearly
        totalYearlyCost.text = totalYearly
        this.totalSaved.text = totalSaved

        // Billing period: 1 = monthly, 2 = yearly
        monthlyBox.setOnClickListener {
            Log.d(TAG, "Monthly option selected. API ID: " + selectedPlan.monthlyCostApiId)
            // Both values are written before navigating, so the checkout screen reads the billing
            // period and price id that match this tap.
            pricingViewModel.setBillingPeriod(1)
            pricingViewModel.setPriceApiId(selectedPlan.monthlyCostApiId)
            callbacks?.goToPromoCodeFragment()
        }
        yearlyBox.setOnClickListener {
            Log.d(TAG, "Yearly option selected. API ID: " + selectedPlan.yearlyCostApiId)
            pricingViewModel.setBillingPeriod(2)
            pricingViewModel.setPriceApiId(selectedPlan.yearlyCostApiId)
            callbacks?.goToPromoCodeFragment()
        }
    }

    companion object {
        /**
         * Takes no arguments because all the data comes through the shared view model.
         */
        fun newInstance(): PricingBillingPeriodFragment {
            return PricingBillingPeriodFragment()
        }
    }
}
