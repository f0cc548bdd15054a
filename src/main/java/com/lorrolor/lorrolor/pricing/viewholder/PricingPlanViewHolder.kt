/*
 * Holds the views of one pricing plan card, found once when the holder is created, so binding a
 * plan only sets their content. Each lookup throws at construction if its view has a different
 * type.
 */
package com.lorrolor.lorrolor.pricing.viewholder

import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.R

class PricingPlanViewHolder (itemLayout: CardView): RecyclerView.ViewHolder(itemLayout){

    // Get the elements from the layout.
    val serviceName: TextView = itemView.findViewById(R.id.tv_service_name)

    val monthlyCost: TextView = itemView.findViewById(R.id.tv_monthly_cost)

    val topBarLayout: ConstraintLayout = itemView.findViewById(R.id.layout_pricing_plan_top_bar)

    val cardBorder: ConstraintLayout = itemView.findViewById(R.id.layout_pricing_plan_card_border)

    val textIsCurrentPlan: TextView = itemView.findViewById(R.id.tv_current_plan)

    val btnBuy: Button = itemView.findViewById(R.id.btn_select_plan)

    /**
     * This nested list inside each card shows nothing until it gets its own adapter and layout
     * manager.
     */
    val recyclerViewFeatures: RecyclerView = itemView.findViewById(R.id.rv_plan_features)

    /**
     * Typed as TextView, not Button, so a plain text view in the layout fits here.
     */
    val btnChangePlan: TextView = itemView.findViewById(R.id.btn_change_this_plan)

}
