// Stand-in for the Matisse image picker library (com.zhihu.matisse), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.zhihu.matisse.engine.impl

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zhihu.matisse.engine.ImageEngine
import java.io.File

/** [ImageEngine] backed by Glide, which the app already depends on. */
class GlideEngine : ImageEngine {
    override fun loadThumbnail(context: Context, size: Int, imageView: ImageView, uri: Uri) {
        // A file Uri is loaded as the file itself, without going through the ContentResolver.
        val path = uri.path
        val model: Any = if (uri.scheme == "file" && path != null) File(path) else uri
        Glide.with(imageView).load(model).override(size, size).centerCrop().into(imageView)
    }
}
