/*
 * Pairs a referral id with its name, as Gson reads them from JSON.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

data class ReferralOptions(
   @SerializedName("referral_id")
   var referralId: String,
    @SerializedName("referral_name")
   var referralName: String
)
