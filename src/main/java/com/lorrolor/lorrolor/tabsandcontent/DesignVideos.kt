/*
 * Gson-mapped video style that pairs its value with the description shown in the menu.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class DesignVideos (

    @SerializedName("design_videos") var designVideos: String,
    @SerializedName("design_videos_desc") var designVideosDesc: String

    )
