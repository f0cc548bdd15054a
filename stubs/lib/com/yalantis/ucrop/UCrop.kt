// Stand-in for the uCrop image cropping library (com.yalantis.ucrop), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * `UCrop.of(source, destination).withAspectRatio(x, y)[.withMaxResultSize(w, h)].start(ctx, f)`
 * opens [UCropActivity] for a result under [REQUEST_CROP]. It crops the centre of the source to
 * the aspect ratio, scales it down to fit the maximum size and writes it to the destination.
 * RESULT_OK carries the output Uri, size and offset (read with the static getters);
 * [RESULT_ERROR] carries the Throwable ([getError]).
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    /** Crops to x:y (for example 16f, 9f). Without it, or with a value <= 0, the ratio is kept. */
    fun withAspectRatio(x: Float, y: Float): UCrop {
        aspectX = x
        aspectY = y
        return this
    }

    /** The result is scaled down (keeping its ratio) to fit width x height; a value <= 0 means no limit. */
    fun withMaxResultSize(width: Int, height: Int): UCrop {
        maxWidth = width
        maxHeight = height
        return this
    }

    /** The Intent that starts [UCropActivity] with these options. */
    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)
        .putExtra(EXTRA_ASPECT_RATIO_X, aspectX)
        .putExtra(EXTRA_ASPECT_RATIO_Y, aspectY)
        .putExtra(EXTRA_MAX_SIZE_X, maxWidth)
        .putExtra(EXTRA_MAX_SIZE_Y, maxHeight)

    /** Starts the crop for a result delivered to [fragment]'s onActivityResult under [REQUEST_CROP]. */
    fun start(context: Context, fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP)
    }

    companion object {
        /** Request code of [start]. Not used by any other request of the app. */
        const val REQUEST_CROP = 6209
        /** Result code of a failed crop (not RESULT_OK, RESULT_CANCELED or RESULT_FIRST_USER). */
        const val RESULT_ERROR = 6210

        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"
        /** Width of the written image, in pixels. */
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth"
        /** Height of the written image, in pixels. */
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight"
        /** Left edge of the cropped area in the source image, in source pixels. */
        const val EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX"
        /** Top edge of the cropped area in the source image, in source pixels. */
        const val EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        /** The Uri the cropped image was written to, or null. */
        @JvmStatic
        fun getOutput(intent: Intent): Uri? {
            @Suppress("DEPRECATION")
            return intent.getParcelableExtra(EXTRA_OUTPUT_URI)
        }

        /** Width of the written image, or -1. */
        @JvmStatic
        fun getOutputImageWidth(intent: Intent): Int = intent.getIntExtra(EXTRA_OUTPUT_IMAGE_WIDTH, -1)

        /** Height of the written image, or -1. */
        @JvmStatic
        fun getOutputImageHeight(intent: Intent): Int = intent.getIntExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, -1)

        /** Why the crop failed (with [RESULT_ERROR]), or null. */
        @JvmStatic
        fun getError(intent: Intent): Throwable? {
            @Suppress("DEPRECATION")
            return intent.getSerializableExtra(EXTRA_ERROR) as? Throwable
        }
    }
}
