/*
 * Gson-mapped radio grid style: the value matched against the saved one, and its menu text.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class DesignRadioGrid (

    @SerializedName("design_radiogrid") var designRadioGrid: String,
    @SerializedName("design_radiogrid_desc") var designRadioGridDesc: String

    )
