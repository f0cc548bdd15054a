/*
 * Immutable app listing: name, two descriptions, optional keywords and an image.
 */
package com.lorrolor.lorrolor.setup.model

data class AppInfo(val appName: String,
                   val shortDescription: String,
                   val longDescription: String,
                   val keywords: List<String>?,
                   val image: Image
)
