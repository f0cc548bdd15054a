// Stand-in for the esafirm Android image picker library (com.esafirm.imagepicker), not the real
// library. Written for this app from its own calls; only the members the app uses are here.
package com.esafirm.imagepicker.model

/** One picked image: [path] is a readable file (the app decodes it with BitmapFactory.decodeFile). */
class Image(val name: String, val path: String) {
    override fun toString() = "Image(name=$name, path=$path)"
}
