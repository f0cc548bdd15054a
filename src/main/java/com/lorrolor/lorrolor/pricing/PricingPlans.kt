/*
 * Gson-mapped pricing response holding the customer and the list of service plans.
 */
package com.lorrolor.lorrolor.pricing

import com.google.gson.annotations.SerializedName

data class PricingPlans(
        @SerializedName("customer")
        var customer: Customer,
        @SerializedName("services")
        var services: List<Services>
)
