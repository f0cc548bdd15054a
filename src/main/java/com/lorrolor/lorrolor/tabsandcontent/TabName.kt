/*
 * Pairs an xmltag key with its tab_name, as read by Gson.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class TabName (
    @SerializedName("xmltag") var xmlTag: String,
    @SerializedName("tab_name") var tabName: String
)
