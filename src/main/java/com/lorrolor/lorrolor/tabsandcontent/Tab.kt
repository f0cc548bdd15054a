/*
 * Holds one tab record read from JSON through Gson, mapping each snake_case key onto a Kotlin
 * property.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

/**
 * Only hasService lacks a JSON name, so Gson matches it by its own field name.
 */
data class Tab (
    @SerializedName("tab") var tab: String,
    @SerializedName("tab_desc") var tabDesc: String,
    @SerializedName("default_tab_icon") var defaultTabIcon: String,
    @SerializedName("serviceid") var serviceId: String,
    @SerializedName("purchase_type") var purchaseType: String,
    @SerializedName("purchase_serviceid") var purchaseServiceId: String,
    @SerializedName("purchase_service_name") var purchaseServiceName: String,
    @SerializedName("xmltag") var xmlTag: String,
    var hasService: Boolean? = null
)
