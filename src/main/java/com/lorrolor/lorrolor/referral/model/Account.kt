/*
 * Holds a referral account's payee, contact and website details as Gson maps them from JSON. Each
 * snake_case key named in @SerializedName fills the camelCase property next to it, and every
 * property is a mutable String.
 */
package com.lorrolor.lorrolor.referral.model

import com.google.gson.annotations.SerializedName

data class Account (

    @SerializedName("payee_name") var payeeName: String,
    @SerializedName("payee_addr1") var payeeAddr1: String,
    @SerializedName("payee_addr2") var payeeAddr2: String,
    @SerializedName("payee_city") var payeeCity: String,
    @SerializedName("payee_state") var payeeState: String,
    @SerializedName("payee_zip") var payeeZip: String,
    @SerializedName("payee_phone") var payeePhone: String,
    @SerializedName("paypal") var paypal: String,
    @SerializedName("contact_name") var contactName: String,
    @SerializedName("contact_addr1") var contactAddr1: String,
    @SerializedName("contact_addr2") var contactAddr2: String,
    @SerializedName("contact_city") var contactCity: String,
    @SerializedName("contact_state") var contactState: String,
    @SerializedName("contact_zip") var contactZip: String,
    @SerializedName("contact_phone") var contactPhone: String,
    @SerializedName("contact_email") var contactEmail: String,
    @SerializedName("website_name") var websiteName: String,
    @SerializedName("website_url") var websiteUrl: String,
    @SerializedName("website_desc") var websiteDesc: String
)
