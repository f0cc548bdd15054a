/*
 * Holds a referral summary that Gson fills from JSON: status, total and unpaid counts, earnings,
 * header image URL and text.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

/**
 * The counts and earnings are strings, so they must be parsed before any arithmetic.
 */
data class ReferralStatus(
    @SerializedName("referral_status")
    var referralStatus: String,
    @SerializedName("count_total")
    var countTotal: String,
    @SerializedName("count_unpaid")
    var countUnpaid: String,
    @SerializedName("earnings")
    var earnings: String,
    @SerializedName("header_image")
    var headerImageUrl: String,
    @SerializedName("text")
    var statusText: String
)
