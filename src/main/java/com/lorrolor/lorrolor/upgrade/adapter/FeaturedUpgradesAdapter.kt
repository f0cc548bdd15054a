/*
 * Shows a list of upgrades as card rows in a RecyclerView. onCreateViewHolder inflates the card
 * layout into a FeaturedUpgradeViewHolder, and onBindViewHolder fills that holder from the upgrade
 * at the same position. Prices and the purchase label are built from context resources, and taps
 * on the card or on its buy button go back to the owner's ClickListener.
 */
package com.lorrolor.lorrolor.upgrade.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R
import com.lorrolor.lorrolor.upgrade.Upgrade
import com.lorrolor.lorrolor.upgrade.util.UpgradeUtils
import com.lorrolor.lorrolor.upgrade.viewholder.FeaturedUpgradeViewHolder
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader

class FeaturedUpgradesAdapter(private val layoutInflater: LayoutInflater,
                              private val upgrades: List<Upgrade>,
                              private val clickListener: ClickListener,
                              private val context: Context)
    : RecyclerView.Adapter<FeaturedUpgradeViewHolder>() {

    /**
     * Callbacks for the owner; a tap on the card and a tap on the buy button each report the
     * upgrade bound to that row.
     */
    interface ClickListener {
        fun onItemViewClicked(upgrade: Upgrade)
        fun onBuyButtonPressed(upgrade: Upgrade)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedUpgradeViewHolder {
        val itemView: CardView = layoutInflater.inflate(R.layout.featured_upgrade_list_item, parent, false) as CardView
        return FeaturedUpgradeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FeaturedUpgradeViewHolder, position: Int) {
        val serviceName = upgrades[position].serviceName
        val shortDesc = upgrades[position].shortDesc
        val fixCostStr = context.resources.getString(R.string.usd_symbol) + upgrades[position].fixCost
        val pictureUrl = upgrades[position].pictureUrl
        val saleCostStr = upgrades[position].saleCost
        val datePurchased = upgrades[position].datePurchased

        holder.serviceName.text = serviceName
        holder.shortDesc.text = shortDesc
        // An empty saleCost means there is no sale. Otherwise the sale price becomes the main
        // price and the fixed price is struck through, so saleCost 15 and fixCost 20 show the
        // symbol and 15, then the symbol and 20 crossed out.
        if (saleCostStr.isNotEmpty()) {
            val saleCost = context.resources.getString(R.string.usd_symbol) + saleCostStr
            holder.fixCost.text = saleCost
            holder.strikeThroughCost.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.strikeThroughCost.text = fixCostStr
            holder.strikeThroughCost.visibility = View.VISIBLE
        } else {
            holder.fixCost.text = fixCostStr
            holder.strikeThroughCost.visibility = View.GONE
        }
        // A purchased upgrade hides the buy button and shows the purchase date after the purchased
        // label. Each branch sets both views because a recycled holder keeps the visibility from
        // its last binding.
        if (datePurchased.isNotEmpty()) {
            val purchasedStr = context.resources.getString(R.string.purchased) + " " + UpgradeUtils.convertDateToDisplayFormat(datePurchased)
            holder.btnBuy.visibility = View.GONE
            holder.datePurchased.text = purchasedStr
            holder.datePurchased.visibility = View.VISIBLE
        } else {
            holder.btnBuy.visibility = View.VISIBLE
            holder.datePurchased.visibility = View.GONE
        }

        holder.rootView.setOnClickListener { clickListener.onItemViewClicked(upgrades[position]) }
        holder.btnBuy.setOnClickListener { clickListener.onBuyButtonPressed(upgrades[position]) }

        val task = AsyncCachedImageDownloader(holder.upgradePicture, pictureUrl, context.filesDir, null, null)
        task.execute()
    }

    override fun getItemCount(): Int {
        return upgrades.size
    }
}
