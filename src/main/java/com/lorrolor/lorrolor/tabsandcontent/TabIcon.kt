package com.lorrolor.lorrolor.tabsandcontent

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * Only tab_icon and tab_icon_desc carry JSON names; bitmapImage stays null unless assigned.
 */
data class TabIcon (
    @SerializedName("tab_icon") var tabIcon: String,
    @SerializedName("tab_icon_desc") var tabIconDesc: String,
    var bitmapImage: Bitmap? = null

)
