/*
 * Holds one Gson-parsed record, mapping the JSON keys app_name, service, status and deign_count
 * onto mutable string properties.
 */
package com.lorrolor.lorrolor.changerequest

import com.google.gson.annotations.SerializedName

data class User(@SerializedName("app_name") var app_name:String,
                @SerializedName("service") var service:String,
                @SerializedName("status") var statur:String,
                @SerializedName("deign_count")var design_count:String)
