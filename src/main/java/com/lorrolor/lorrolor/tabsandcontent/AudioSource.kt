/*
 * Gson maps the audiosource and audiosource_desc JSON keys to a source and its description.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class AudioSource(
    @SerializedName("audiosource")
    var audioSource: String,
    @SerializedName("audiosource_desc")
    var audioSourceDesc: String
)
