/*
 * Holds one purchasable upgrade as parsed by Gson, with each field read from the JSON key named in
 * its SerializedName.
 */
package com.lorrolor.lorrolor.upgrade

import com.google.gson.annotations.SerializedName

data class Upgrade(
    @SerializedName("serviceid")
    var serviceId: String,
    @SerializedName("service_name")
    var serviceName: String,
    @SerializedName("picture")
    var pictureUrl: String,
    @SerializedName("google_play_link")
    var googlePlayLink: String,
    @SerializedName("app_store_link")
    var appStoreLink: String,
    @SerializedName("fix_cost")
    var fixCost: String,
    @SerializedName("sale_cost")
    var saleCost: String,
    @SerializedName("short_desc")
    var shortDesc: String,
    @SerializedName("long_desc")
    var longDesc: String,
    @SerializedName("featured")
    var isFeatured: Boolean,
    @SerializedName("date_purchased")
    var datePurchased: String,
    @SerializedName("confirm_text")
        var confirmText: String
)
