/*
 * Gson-mapped reply holding a message, username and email. The JSON key "username" fills the
 * property userName.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

data class ReferralAddUpdateResponse (

    @SerializedName("message") var message: String,
    @SerializedName("username") var userName: String,
    @SerializedName("email") var email: String

)
