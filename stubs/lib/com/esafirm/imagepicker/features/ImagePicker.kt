// Stand-in for the esafirm Android image picker library (com.esafirm.imagepicker), not the real
// library. Written for this app from its own calls; only the members the app uses are here.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.esafirm.imagepicker.model.Image

/**
 * `ImagePicker.create(fragmentOrActivity).multi().toolbarImageTitle(t).start(code)` opens
 * [ImagePickerActivity] for a result; `ImagePicker.getImages(data)` reads the picked images back.
 */
class ImagePicker private constructor(
    private val context: () -> Context,
    private val launch: (Intent, Int) -> Unit
) {
    private var multiple = false
    private var title: String? = null

    /** Lets several images be ticked and confirmed; without it the first tap returns. */
    fun multi(): ImagePicker {
        multiple = true
        return this
    }

    /** The picker's title. */
    fun toolbarImageTitle(title: String): ImagePicker {
        this.title = title
        return this
    }

    /** Opens the picker; the result arrives in onActivityResult under [requestCode]. */
    fun start(requestCode: Int) {
        val intent = Intent(context(), ImagePickerActivity::class.java)
            .putExtra(ImagePickerActivity.EXTRA_MULTIPLE, multiple)
            .putExtra(ImagePickerActivity.EXTRA_TITLE, title)
        launch(intent, requestCode)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun create(fragment: Fragment): ImagePicker =
            ImagePicker({ fragment.requireContext() }) { intent, code -> fragment.startActivityForResult(intent, code) }

        @JvmStatic
        fun create(activity: Activity): ImagePicker =
            ImagePicker({ activity }) { intent, code -> activity.startActivityForResult(intent, code) }

        /** The picked images in pick order; empty when [intent] is null or carries none. */
        @JvmStatic
        fun getImages(intent: Intent?): List<Image> {
            val paths = intent?.getStringArrayListExtra(ImagePickerActivity.EXTRA_RESULT_PATHS)
                ?: return emptyList()
            val names = intent.getStringArrayListExtra(ImagePickerActivity.EXTRA_RESULT_NAMES)
            return paths.mapIndexed { i, path ->
                Image(names?.getOrNull(i) ?: path.substringAfterLast('/'), path)
            }
        }
    }
}
