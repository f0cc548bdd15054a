/*
 * Shows a list of upgrades as plain rows in a RecyclerView, with no buy button. onCreateViewHolder
 * inflates the row layout into an UpgradeViewHolder, and onBindViewHolder fills it from the
 * upgrade at that position. A tap on a row reports its upgrade to the owner's ClickListener.
 */
package com.lorrolor.lorrolor.upgrade.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R
import com.lorrolor.lorrolor.upgrade.Upgrade
import com.lorrolor.lorrolor.upgrade.util.UpgradeUtils
import com.lorrolor.lorrolor.upgrade.viewholder.UpgradeViewHolder
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader

class UpgradesAdapter(private val layoutInflater: LayoutInflater,
                      private val upgrades: List<Upgrade>,
                      private val clickListener: ClickListener,
                      private val context: Context)
    : RecyclerView.Adapter<UpgradeViewHolder>() {

    interface ClickListener {
        fun onItemViewClicked(upgrade: Upgrade)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeViewHolder {

        val itemView: ConstraintLayout = layoutInflater.inflate(R.layout.upgrade_list_item, parent, false) as ConstraintLayout
        return UpgradeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UpgradeViewHolder, position: Int) {
        val serviceName = upgrades[position].serviceName
        val shortDesc = upgrades[position].shortDesc
        val fixCostStr = context.resources.getString(R.string.usd_symbol) + upgrades[position].fixCost
        val pictureUrl = upgrades[position].pictureUrl
        val saleCostStr = upgrades[position].saleCost
        val datePurchased = upgrades[position].datePurchased

        holder.serviceName.text = serviceName
        holder.shortDesc.text = shortDesc
        // With a sale price, the fixed price goes into the struck-through view with one space on
        // each side, so fixCost 20 becomes a space, the symbol, 20 and a space. Without a sale
        // that view is hidden, which also clears it on a recycled holder.
        if (saleCostStr.isNotEmpty()) {
            val saleCost = context.resources.getString(R.string.usd_symbol) + saleCostStr
            val strikeThroughPrice = " $fixCostStr "
            holder.fixCost.text = saleCost
            holder.strikeThroughPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.strikeThroughPrice.text = strikeThroughPrice
            holder.strikeThroughPrice.visibility = View.VISIBLE
        } else {
            holder.fixCost.text = fixCostStr
            holder.strikeThroughPrice.visibility = View.GONE
        }
        // A nonempty datePurchased shows the purchased label followed by the converted date. An
        // empty one only hides the date view, so nothing else in the row changes with purchase
        // state.
        if (datePurchased.isNotEmpty()) {
            val purchasedStr = context.resources.getString(R.string.purchased) + " " + UpgradeUtils.convertDateToDisplayFormat(datePurchased)
            holder.datePurchased.text = purchasedStr
            holder.datePurchased.visibility = View.VISIBLE
        } else {
            holder.datePurchased.visibility = View.GONE
        }

        holder.rootView.setOnClickListener { clickListener.onItemViewClicked(upgrades[position]) }

        // Each bind starts a new AsyncCachedImageDownloader for this row's picture URL and image
        // view, and passes it the app's private files directory.
        val task = AsyncCachedImageDownloader(holder.upgradePicture, pictureUrl, context.filesDir, null, null)
        task.execute()
    }

    override fun getItemCount(): Int {
        return upgrades.size
    }
}
