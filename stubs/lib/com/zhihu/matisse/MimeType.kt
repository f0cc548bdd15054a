// Stand-in for the Matisse image picker library (com.zhihu.matisse), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.zhihu.matisse

import java.util.EnumSet
import java.util.Locale

/**
 * The image types a selection may be restricted to. The app compares [name] ("JPEG", "PNG",
 * "WEBP") with strings, so the constant names matter.
 *
 * [mimeTypes] are the MIME strings a file of this type may report (BitmapFactory reports BMP
 * either way); [extensions] are the file name endings used when no MIME type is known.
 */
enum class MimeType(val mimeTypes: Set<String>, val extensions: Set<String>) {
    BMP(setOf("image/bmp", "image/x-ms-bmp"), setOf("bmp")),
    JPEG(setOf("image/jpeg"), setOf("jpg", "jpeg")),
    PNG(setOf("image/png"), setOf("png")),
    WEBP(setOf("image/webp"), setOf("webp"));

    /** True when [mimeType] (if known) or else the extension of [fileName] belongs to this type. */
    fun matches(mimeType: String?, fileName: String?): Boolean {
        if (!mimeType.isNullOrEmpty()) return mimeType.lowercase(Locale.ROOT) in mimeTypes
        val ext = fileName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT) ?: return false
        return ext in extensions
    }

    companion object {
        /** The set of the given types, e.g. `MimeType.of(JPEG, PNG)`. */
        @JvmStatic
        fun of(type: MimeType, vararg rest: MimeType): Set<MimeType> = EnumSet.of(type, *rest)
    }
}
