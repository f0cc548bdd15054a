/*
 * Lists pricing plans as cards, one per Services entry, showing the name, a dollar-prefixed
 * monthly cost and a header bar tinted from the plan's hex colour, plus a nested vertical
 * RecyclerView of its features driven by a new FeaturesAdapter. When currentPlan equals a plan's
 * serviceId, that card gets a padded border and a current-plan label, and the change-plan button
 * replaces the buy button. Both buttons pass the bound Services item to the ClickListener, so the
 * owner of the adapter decides what buying or changing a plan does.
 */
package com.lorrolor.lorrolor.pricing.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.R
import com.lorrolor.lorrolor.pricing.Services
import com.lorrolor.lorrolor.pricing.viewholder.PricingPlanViewHolder

class PricingPlanAdapter(
    private val layoutInflater: LayoutInflater,
    private val pricingPlanServices: List<Services>,
    private val clickListener: ClickListener,
    private val context: Context,
    private val currentPlan: String?
) : RecyclerView.Adapter<PricingPlanViewHolder>() {

    /**
     * Implemented by the host screen; it receives the whole Services object for the tapped card,
     * not just its id.
     */
    interface ClickListener {
        fun onPricingPlanSelected(selectedPricingPlan: Services)
    }

    /**
     * ViewHolder for a single pricing plan/service
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PricingPlanViewHolder {
        // The cast requires pricing_plan_list_item to have a CardView root, otherwise inflation
        // here throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.pricing_plan_list_item, parent, false) as CardView
        return PricingPlanViewHolder(view)
    }

    /**
     * Bind the data to a single pricing plan
     */
    override fun onBindViewHolder(holder: PricingPlanViewHolder, position: Int) {
        val serviceId = pricingPlanServices[position].serviceId
        val servicePlanName = pricingPlanServices[position].serviceName
        // Only a dollar sign is added and the stored value is shown as is, so 9.99 displays as
        // $9.99.
        val monthlyRate = "$" + pricingPlanServices[position].monthlyCost
        val headerColor = pricingPlanServices[position].color
        val planFeatures = pricingPlanServices[position].features

        holder.serviceName.text = servicePlanName
        holder.monthlyCost.text = monthlyRate
        // color is stored without the leading hash, so FF8800 becomes #FF8800; Color.parseColor
        // throws IllegalArgumentException on text it cannot parse, which fails this bind.
        holder.topBarLayout.setBackgroundColor(Color.parseColor("#$headerColor"))
        if (currentPlan != null && currentPlan == serviceId) {
            // Converts 4dp to pixels: at density 2.0 this gives 8 px of padding, leaving room for
            // the border drawable around the card content.
            val scale = context.resources.displayMetrics.density
            val padding = (4 * scale).toInt()

            // set card border as current plan and toggle buttons and text
            holder.cardBorder.setPadding(padding, padding, padding, padding)
            holder.cardBorder.background = ContextCompat.getDrawable(context, R.drawable.current_plan_border)
            holder.textIsCurrentPlan.visibility = View.VISIBLE
            holder.btnBuy.visibility = View.GONE
            holder.btnChangePlan.visibility = View.VISIBLE
        }
        holder.btnBuy.setOnClickListener {
            clickListener.onPricingPlanSelected(pricingPlanServices[position])
        }
        holder.btnChangePlan.setOnClickListener{
            clickListener.onPricingPlanSelected(pricingPlanServices[position])
        }

        // Bind the nested recyclerview of pricing plan features
        val featuresAdapter = FeaturesAdapter(layoutInflater, planFeatures, context)
        val linearLayoutManager = LinearLayoutManager(context)
        // The decoration takes the manager's orientation at this moment; LinearLayoutManager
        // starts out vertical, the same value set on the next line.
        val dividerItemDecoration = DividerItemDecoration(holder.recyclerViewFeatures.context, linearLayoutManager.orientation)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.recyclerViewFeatures.layoutManager = linearLayoutManager
        holder.recyclerViewFeatures.adapter = featuresAdapter
        holder.recyclerViewFeatures.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Return the size of the dataset (invoked by the layout manager)
     */
    override fun getItemCount() = pricingPlanServices.size
}
