/*
 * Holds two image strings, optional Rect bounds and default-built metadata.
 */
package com.lorrolor.lorrolor.setup.model

import android.graphics.Rect

data class Image(var original: Original = Original(),
                 var originalBase64: String,
                 var image: String,
                 var bounds: Rect? = null)
