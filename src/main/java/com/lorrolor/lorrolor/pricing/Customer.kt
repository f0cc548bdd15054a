/*
 * Gson data holder that maps the JSON keys email, customerid and serviceid onto mutable
 * properties.
 */
package com.lorrolor.lorrolor.pricing

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("email") var email: String,

    @SerializedName("customerid") var customerId: String,

    @SerializedName("serviceid") var serviceId: String
)
