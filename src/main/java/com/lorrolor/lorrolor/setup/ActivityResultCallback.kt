package com.lorrolor.lorrolor.setup

import android.net.Uri
import android.widget.ImageView

/**
 * Callback contract for image picking, where cropDone refreshes destImageView once cropping
 * finishes.
 */
interface ActivityResultCallback {
    /**
     * Starts a crop activity, showing the cropping UI
     *
     * @param srcUri Image Uri
     */
    fun startCrop(srcUri: Uri)
    /**
     * Sets the cropping UI status
     *
     * @return Show cropping UI or not. Returns <b>true</b> by default
     */
    fun doCropping(): Boolean {
        // Implementations that don't override this always show the cropping UI.
        return true
    }

    /**
     * Returns the destinated ImageView of cropped image
     *
     * @return ImageView
     */
    val destImageView: ImageView
    /**
     * Returns the Base64Builder instance
     *
     * @return Base64Builder instance
     */
    val base64Builder: Base64Builder
    /**
     * Refreshes the destinated ImageView
     */
    fun cropDone()
}
