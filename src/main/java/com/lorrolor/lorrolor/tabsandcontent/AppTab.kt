/*
 * Holds one JSON object of app settings as Gson reads it: five tab labels with matching icons,
 * layout choices for the blog, music, video and radio grid screens, and two audio sources, each
 * with its own type.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class AppTab(
    @SerializedName("tab1")
    var tab1: String,
    @SerializedName("tab2")
    var tab2: String,
    @SerializedName("tab3")
    var tab3: String,
    @SerializedName("tab4")
    var tab4: String,
    @SerializedName("tab5")
    var tab5: String,
    @SerializedName("tabicon1")
    var tabIcon1: String,
    @SerializedName("tabicon2")
    var tabIcon2: String,
    @SerializedName("tabicon3")
    var tabIcon3: String,
    @SerializedName("tabicon4")
    var tabIcon4: String,
    @SerializedName("tabicon5")
    var tabIcon5: String,
    @SerializedName("design_blogs")
    var designBlogs: String,
    @SerializedName("design_music")
    var designMusic: String,
    @SerializedName("design_music2")
    var designMusic2: String,
    @SerializedName("design_videos")
    var designVideos: String,
    @SerializedName("design_radiogrid")
    var designRadioGrid: String,
    @SerializedName("audiosource")
    var audioSource: String,
    @SerializedName("audiosource2")
    var audioSource2: String,
    @SerializedName("audiosourcetype")
    var audioSourceType: String,
    @SerializedName("audiosourcetype2")
    var audioSourceType2: String
)
