/*
 * Small UI helpers: a toast that shows any value's text, plus showing and hiding the soft
 * keyboard. Both keyboard helpers call toggleSoftInput with different flags, so their effect
 * depends on the keyboard's current state.
 */
package com.lorrolor.lorrolor.categories

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

inline fun Any.toast(context: Context, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(context, this.toString(), duration).apply {
        show()
    }

fun View.showKeyboard() {
    (this.context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
}

fun View.hideKeyboardCategory() {
    (context
        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .toggleSoftInput(
            InputMethodManager.HIDE_IMPLICIT_ONLY,
            0
        )
}
