/*
 * Shows one row per Feature in a RecyclerView, inflating the feature list item and filling a
 * FeaturesViewHolder. Each bind sets the title, then reveals optional parts only when their field
 * is non-empty or set: a more-info link that opens the feature URL through an ACTION_VIEW intent,
 * an image downloaded from the base image endpoint, a help control that shows the help text in an
 * alert dialog, and a bonus label. The given Context starts activities, builds dialogs and
 * supplies the files directory.
 */
package com.lorrolor.lorrolor.pricing.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.R
import com.lorrolor.lorrolor.pricing.Feature
import com.lorrolor.lorrolor.pricing.util.PricingConstants
import com.lorrolor.lorrolor.pricing.viewholder.FeaturesViewHolder
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader

class FeaturesAdapter(
    private val layoutInflater: LayoutInflater,
    private val features: List<Feature>,
    private val context: Context
) : RecyclerView.Adapter<FeaturesViewHolder>() {

    /**
     * ViewHolder for plan features
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturesViewHolder {
        // The cast holds only while the root of pricing_plan_feature_list_item is a
        // ConstraintLayout; any other root makes this throw ClassCastException.
        val view = layoutInflater.inflate(R.layout.pricing_plan_feature_list_item, parent, false) as ConstraintLayout
        return FeaturesViewHolder(view)
    }

    /**
     * Bind a single feature item
     */
    override fun onBindViewHolder(holder: FeaturesViewHolder, position: Int) {
        val featureName = features[position].feature
        val imageUrl = features[position].imageUrl
        val helpText = features[position].helpText
        val featureUrl = features[position].featureUrl
        val isBonus = features[position].isBonus

        holder.featureTitle.text = featureName
        if (featureUrl.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(featureUrl))
            holder.moreInfoLink.visibility = View.VISIBLE
            holder.moreInfoLink.setOnClickListener { context.startActivity(intent) }
        }
        if (imageUrl.isNotEmpty()) {
            // imageUrl is a path relative to the base endpoint, so a value such as icons/a.png is
            // appended directly after the endpoint's trailing slash.
            val fullImageUrl = PricingConstants.BASE_IMAGE_ENDPOINT_URL + imageUrl
            holder.featureImage.visibility = View.VISIBLE
            // The app's files directory is passed to the downloader, which runs off the main
            // thread and fills featureImage when done.
            AsyncCachedImageDownloader(holder.featureImage, fullImageUrl, context.filesDir, null, null).execute()
        }
        if (helpText.isNotEmpty()) {
            holder.helpText.visibility = View.VISIBLE
            holder.helpText.setOnClickListener {
                val builder = AlertDialog.Builder(context)
                builder.setMessage(helpText)
                builder.setPositiveButton(R.string.button_ok) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.create().show()
            }
        }

        if (isBonus) {
            holder.bonusText.visibility = View.VISIBLE
        }
    }

    /**
     * Return the size of the dataset (invoked by the layout manager)
     */
    override fun getItemCount() = features.size
}
