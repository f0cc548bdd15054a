/*
 * Lists the pricing plans from the plans response in a horizontal RecyclerView and records the one
 * the user taps. The response must already be stored in the activity-scoped PricingViewModel
 * before the view is created, because updateUI reads it with a non-null assertion.
 * PricingPlanAdapter reports a tap through onPricingPlanSelected. That method stores the plan in
 * the view model, then asks the host activity to show the billing period step, whose fragment
 * reads the plan back.
 */
package com.lorrolor.lorrolor.pricing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.pricing.adapter.PricingPlanAdapter
import com.google.android.gms.analytics.HitBuilders

private const val TAG = "PricingFragment"

class PricingFragment : Fragment(), PricingPlanAdapter.ClickListener {
    private lateinit var pricingViewModel: PricingViewModel
    private lateinit var pricingPlanRecyclerView : RecyclerView
    /**
     * Stays null when the host activity does not implement Callbacks. A selected plan is then
     * stored, but the screen does not move on.
     */
    private var callbacks : Callbacks? = null
    interface Callbacks{
        fun goToBillingPeriodFragment()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pricingViewModel = ViewModelProvider(requireActivity()).get(PricingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pricing, container, false)
        pricingPlanRecyclerView = view.findViewById(R.id.rv_pricing_plans)

        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        pricingPlanRecyclerView.layoutManager = linearLayoutManager

        // Runs after the layout manager is set, so the adapter is attached to a fully configured
        // list.
        updateUI()
        (requireActivity().application as AnalyticsApplication).defaultTracker.send(HitBuilders.EventBuilder().setCategory(resources.getString(
                                R.string.analytics_category_name)).setAction(resources.getString(R.string.analytics_pricing)
                        ).setLabel("").build())
        return view
    }

    private fun updateUI() {
        // Throws if the plans response is missing from the view model.
        val pricingPlans = pricingViewModel.getPricingPlansResponse()!!.services
        // The customer's current service id is passed on to the adapter alongside the list.
        val currentPlan = pricingViewModel.getPricingPlansResponse()!!.customer.serviceId

        // This fragment acts as the adapter's ClickListener, so taps come back to
        // onPricingPlanSelected.
        val adapter = PricingPlanAdapter(layoutInflater, pricingPlans, this, requireContext(), currentPlan)
        pricingPlanRecyclerView.adapter = adapter
    }

    companion object {
        fun newInstance(): PricingFragment {
            return PricingFragment()
        }
    }

    override fun onPricingPlanSelected(selectedPricingPlan: Services) {
        // Stored before navigating, so the billing period fragment finds it in onViewCreated.
        pricingViewModel.setSelectedPricingPlan(selectedPricingPlan)

        callbacks?.goToBillingPeriodFragment()
    }
}
