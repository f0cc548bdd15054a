/*
 * Caches the child views of a card-shaped list row so that an adapter can fill in a featured
 * upgrade's name, description, picture, prices, purchase date and buy button without searching the
 * view tree on every bind. All lookups run once, in init, against the item view that the
 * RecyclerView holder keeps.
 */
package com.lorrolor.lorrolor.upgrade.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R

class FeaturedUpgradeViewHolder(itemLayout: CardView) : RecyclerView.ViewHolder(itemLayout) {
    val rootView: View
    val serviceName: TextView
    val shortDesc: TextView
    val upgradePicture: ImageView
    val fixCost: TextView
    val strikeThroughCost: TextView
    val btnBuy: Button
    val datePurchased: TextView

    init {
        // rootView is the same CardView that the base class stores as itemView, exposed here as a
        // plain View.
        rootView = itemLayout
        serviceName = itemView.findViewById(R.id.tv_service_name)
        shortDesc = itemView.findViewById(R.id.tv_short_desc)
        upgradePicture = itemView.findViewById(R.id.iv_upgrade_picture)
        fixCost = itemView.findViewById(R.id.tv_fix_cost)
        strikeThroughCost = itemView.findViewById(R.id.tv_strikethrough_price)
        btnBuy = itemView.findViewById(R.id.btn_buy_upgrade)
        datePurchased = itemView.findViewById(R.id.tv_date_purchased)
    }
}
