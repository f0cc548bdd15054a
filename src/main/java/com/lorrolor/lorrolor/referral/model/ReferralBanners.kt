/*
 * Holds one referral banner that Gson fills from JSON: its id, URL and text, all strings.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

data class ReferralBanners(
    @SerializedName("bannerid")
    var bannerId: String,
    @SerializedName("banner_url")
    var bannerUrl: String,
    @SerializedName("banner_text")
    var bannerText: String
)
