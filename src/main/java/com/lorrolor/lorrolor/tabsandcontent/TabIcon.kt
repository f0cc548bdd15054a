package com.lorrolor.lorrolor.tabsandcontent

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * Only tab_icon and tab_icon_desc carry JSON names; bitmapImage stays null unless assigned, and
 * Gson skips it as transient rather than reflecting into Bitmap's fields.
 */
data class TabIcon (
    @SerializedName("tab_icon") var tabIcon: String,
    @SerializedName("tab_icon_desc") var tabIconDesc: String,
    @Transient var bitmapImage: Bitmap? = null

)
