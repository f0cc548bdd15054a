// Stand-in for the Matisse image picker library (com.zhihu.matisse), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.zhihu.matisse

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zhihu.matisse.ui.MatisseActivity

/** Entry point: `Matisse.from(fragment)...forResult(code)`, then `Matisse.obtainResult(data)`. */
object Matisse {

    /** Starts a selection whose result is delivered to [fragment]'s onActivityResult. */
    @JvmStatic
    fun from(fragment: Fragment): SelectionCreator = SelectionCreator(fragment)

    /**
     * The Uris picked in [MatisseActivity], in the order they were picked. Empty when [data] is
     * null or carries no selection (for example a cancelled picker).
     */
    @JvmStatic
    fun obtainResult(data: Intent?): List<Uri> {
        if (data == null) return emptyList()
        @Suppress("DEPRECATION")
        val uris = data.getParcelableArrayListExtra<Uri>(MatisseActivity.EXTRA_RESULT_SELECTION)
        return uris?.toList() ?: emptyList()
    }
}
