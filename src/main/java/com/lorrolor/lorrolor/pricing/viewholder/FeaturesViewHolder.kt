/*
 * Caches the child views of one feature row so an adapter can fill them on each bind without
 * searching the layout again. All lookups run once, when the holder is built.
 */
package com.lorrolor.lorrolor.pricing.viewholder

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.R

class FeaturesViewHolder(itemLayout: ConstraintLayout): RecyclerView.ViewHolder(itemLayout){

    // Get the elements from the layout.
    val featureImage: ImageView = itemView.findViewById(R.id.iv_feature_image)

    val featureTitle: TextView = itemView.findViewById(R.id.tv_feature_title)

    /**
     * Declared as ImageButton, so the view under this id must be an ImageButton or a subclass, or
     * construction throws.
     */
    val helpText: ImageButton = itemView.findViewById(R.id.ib_help_text)

    val bonusText: TextView = itemView.findViewById(R.id.tv_bonus)

    val moreInfoLink: TextView = itemView.findViewById(R.id.tv_more_info_link)

}
