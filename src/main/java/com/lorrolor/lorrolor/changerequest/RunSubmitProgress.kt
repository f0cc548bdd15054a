/*
 * Launches the fragment's submitProgress in its lifecycleScope, so destroying the fragment cancels
 * it.
 */
package com.lorrolor.lorrolor.changerequest

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun runSubmitProgress(fragment: SubmitFormFragment) {
    fragment.lifecycleScope.launch {
        fragment.submitProgress()
    }
}
