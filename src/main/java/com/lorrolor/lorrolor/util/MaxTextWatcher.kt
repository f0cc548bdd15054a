/*
 * Caps the field's text at maxText characters by deleting any overflow after each change. When the
 * text is non-empty and within the limit, it hides the layout's error. A maxText of -1 turns the
 * cap off.
 */
package com.lorrolor.lorrolor.util

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

class MaxTextWatcher(
    val maxText : Int,
    val tilForEditText: TextInputLayout
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            if (maxText == -1) return

            if (editable.length > maxText) {
                editable.delete(maxText, editable.length)
            } else if (editable.length > 0) {
                tilForEditText.isErrorEnabled = false
            }
        }
    }
}
