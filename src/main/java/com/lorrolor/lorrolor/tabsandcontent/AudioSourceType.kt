/*
 * Gson maps the audiosourcetype and audiosourcetype_desc JSON keys to a source type and its
 * description.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class AudioSourceType(
    @SerializedName("audiosourcetype")
    var audioSourceType: String,
    @SerializedName("audiosourcetype_desc")
    var audioSourceTypeDesc: String
)
