/*
 * Gson model of the tabs-and-content reply. It holds lists of tabs, tab icons, tab names, design
 * options and audio sources, plus the single app_tabs object that holds the five chosen slots.
 * Each property is bound to its JSON key by @SerializedName.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class TabResponse(
    @SerializedName("tabs")
    var tabs: List<Tab>,
    @SerializedName("tab_icons")
    var tabIcons: List<TabIcon>,
    @SerializedName("tab_names")
    var tabNames: List<TabName>,
    @SerializedName("design_blogs")
    var designBlogs: List<DesignBlog>,
    @SerializedName("design_music")
    var designMusic: List<DesignMusic>,
    @SerializedName("design_videos")
    var designVideos: List<DesignVideos>,
    @SerializedName("design_radiogrid")
    var designRadioGrid: List<DesignRadioGrid>,
    @SerializedName("audiosource")
    var audioSource: List<AudioSource>,
    @SerializedName("audiosourcetype")
    var audioSourceType: List<AudioSourceType>,
    @SerializedName("app_tabs")
    var appTabs: AppTab
)
