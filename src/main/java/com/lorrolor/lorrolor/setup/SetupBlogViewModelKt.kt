@file:JvmName("SetupBlogViewModelKt")

package com.lorrolor.lorrolor.setup

//Used to determine the request type
const val UPDATE_BLOG = "updateblog"
/**
 * Posted as the error value when deleteBlog gets any status other than 1 or 3.
 */
const val DELETE_BLOG = "deleteblog"
