/*
 * Glide target that shows a loaded drawable as the start icon of an EditText, leaving the field
 * untouched on failure or clear.
 */
package com.lorrolor.lorrolor.retrofit

import android.graphics.drawable.Drawable
import android.widget.EditText
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class EditTextDrawableTarget(private val editText: EditText): CustomViewTarget<EditText, Drawable>(editText) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Relative placement keeps the icon at the start side in right-to-left layouts, and
        // intrinsic bounds use the drawable's loaded size.
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    /**
     * The last loaded icon stays shown after the request is cleared.
     */
    override fun onResourceCleared(placeholder: Drawable?) {}
}
