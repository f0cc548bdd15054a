/*
 * Bundles one Account with the TaxClassOptions and ReferralOptions lists that Gson reads from the
 * same JSON object.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

data class ReferralAccount (

    @SerializedName("taxclass_options") var taxclassOptions: List<TaxClassOptions>,
    @SerializedName("referral_options") var referralOptions: List<ReferralOptions>,
    @SerializedName("account") var account: Account

)
