/*
 * Caches the child views of a ConstraintLayout list row that shows an upgrade's name, description,
 * picture, prices and purchase date. Unlike the featured card, this row has no buy button. Each
 * lookup runs once in init, so binding code reads fields instead of calling findViewById on each
 * bind.
 */
package com.lorrolor.lorrolor.upgrade.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R

class UpgradeViewHolder(itemLayout: ConstraintLayout) : RecyclerView.ViewHolder(itemLayout){
    val rootView: View
    val serviceName: TextView
    val shortDesc: TextView
    val upgradePicture: ImageView
    val fixCost: TextView
    val strikeThroughPrice: TextView
    val datePurchased: TextView

    init{
        rootView = itemLayout
        serviceName = itemView.findViewById(R.id.tv_service_name)
        shortDesc = itemView.findViewById(R.id.tv_short_desc)
        upgradePicture = itemView.findViewById(R.id.iv_upgrade_picture)
        fixCost = itemView.findViewById(R.id.tv_fix_cost)
        strikeThroughPrice = itemView.findViewById(R.id.tv_strikethrough_price)
        datePurchased = itemView.findViewById(R.id.tv_date_purchased)
    }
}
