/*
 * Pairs a tax class id with its name, as Gson reads them from JSON.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

data class TaxClassOptions(
    @SerializedName("taxclass_id")
    var taxClassId: String,
    @SerializedName("taxclass_name")
    var taxClassName: String)
