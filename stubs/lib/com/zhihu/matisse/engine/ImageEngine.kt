// Stand-in for the Matisse image picker library (com.zhihu.matisse), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.zhihu.matisse.engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView

/** Loads images for the picker's rows. */
interface ImageEngine {
    /** Shows [uri] in [imageView] as a square thumbnail of [size] pixels. */
    fun loadThumbnail(context: Context, size: Int, imageView: ImageView, uri: Uri)
}
