/*
 * Holds one row of detailed referral stats, which Gson fills from the JSON keys named in the
 * annotations.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

/**
 * The amount is kept as a string, so any sum or sort must parse it first.
 */
data class ReferralDetailedStats(
    @SerializedName("datetime")
    var dateTime: String,
    @SerializedName("appname")
    var appName: String,
    @SerializedName("userid")
    var userId: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("serviceid")
    var serviceId: String,
    @SerializedName("amount")
    var amount: String,
    @SerializedName("comments")
    var comments: String
)
