/*
 * Gson-mapped blog style: its value and the text shown in the style menu.
 */
package com.lorrolor.lorrolor.tabsandcontent

import com.google.gson.annotations.SerializedName

data class DesignBlog (

    @SerializedName("design_blogs") var designBlogs: String,
    @SerializedName("design_blogs_desc") var designBlogsDesc: String

    )
