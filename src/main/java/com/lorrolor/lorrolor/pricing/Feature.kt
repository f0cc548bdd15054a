/*
 * Describes one plan feature read from JSON through Gson key mappings, with a bonus flag, and made
 * Parcelable by the Parcelize plugin so it can travel in a Bundle or Intent.
 */
package com.lorrolor.lorrolor.pricing

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    @SerializedName("featureid") var featureId: String,
    @SerializedName("feature") var feature: String,
    @SerializedName("helptext") var helpText: String,
    @SerializedName("image") var imageUrl: String,
    @SerializedName("link") var featureUrl: String,
    @SerializedName("bonus") var isBonus: Boolean
) : Parcelable
