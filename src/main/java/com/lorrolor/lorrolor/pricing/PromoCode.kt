/*
 * Holds one promotion as Gson maps it from JSON, with every field, including trial months, price
 * and duration, kept as a string.
 */
package com.lorrolor.lorrolor.pricing

import com.google.gson.annotations.SerializedName

data class PromoCode(
    @SerializedName("promoid") var promoId: String,
    @SerializedName("promo_name") var promoName: String,
    @SerializedName("api_id") var promoApiId: String,
    @SerializedName("description") var promoDescription: String,
    @SerializedName("trial_months") var promoTrialMonths: String,
    @SerializedName("price") var discountPrice: String,
    @SerializedName("duration") var discountDuration: String,
) {
}
