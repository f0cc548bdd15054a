/*
 * Gson-mapped music style, listed for both the music and music2 content types.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class DesignMusic (

    @SerializedName("design_music") var designMusic: String,
    @SerializedName("design_music_desc") var designMusicDesc: String

    )
