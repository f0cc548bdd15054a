// Stand-in for the Matisse image picker library (com.zhihu.matisse), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.zhihu.matisse

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zhihu.matisse.engine.ImageEngine
import com.zhihu.matisse.ui.MatisseActivity

/** Collects the options of one selection and starts [MatisseActivity] with them. */
class SelectionCreator internal constructor(private val fragment: Fragment) {

    private var mimeTypes: Set<MimeType> = MimeType.values().toSet()
    private var countable = false
    private var maxSelectable = 1
    private var imageEngine: ImageEngine? = null

    /** Only images of these types are listed. */
    fun choose(mimeTypes: Set<MimeType>): SelectionCreator {
        require(mimeTypes.isNotEmpty()) { "choose() needs at least one MimeType" }
        this.mimeTypes = mimeTypes
        return this
    }

    /** Accepted for the caller's sake: this stand-in has no preview screen either way. */
    fun showPreview(@Suppress("UNUSED_PARAMETER") show: Boolean): SelectionCreator = this

    /** When true, each picked row shows its pick number (1, 2, ...). */
    fun countable(countable: Boolean): SelectionCreator {
        this.countable = countable
        return this
    }

    /** 1 returns on the first tap; more lets that many images be ticked and then confirmed. */
    fun maxSelectable(maxSelectable: Int): SelectionCreator {
        require(maxSelectable >= 1) { "maxSelectable must be at least 1, was $maxSelectable" }
        this.maxSelectable = maxSelectable
        return this
    }

    /** Loads the thumbnails in the picker. It must have a public no-argument constructor. */
    fun imageEngine(imageEngine: ImageEngine): SelectionCreator {
        this.imageEngine = imageEngine
        return this
    }

    /** Opens the picker; the result reaches the fragment's onActivityResult under [requestCode]. */
    fun forResult(requestCode: Int) {
        val intent = Intent(fragment.requireContext(), MatisseActivity::class.java)
            .putExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes.map { it.name }.toTypedArray())
            .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
            .putExtra(MatisseActivity.EXTRA_COUNTABLE, countable)
            .putExtra(MatisseActivity.EXTRA_IMAGE_ENGINE, imageEngine?.javaClass?.name)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
    }
}
