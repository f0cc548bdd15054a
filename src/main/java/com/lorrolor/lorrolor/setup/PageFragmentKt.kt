/*
 * Extension helpers for setup form views. A validation function is kept per view in a file-level
 * map, and an empty-text check for EditText can show its error on the enclosing TextInputLayout.
 */
@file:JvmName("PageFragmentKt")

package com.lorrolor.lorrolor.setup

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import com.lorrolor.R
import com.google.android.material.textfield.TextInputLayout

// keyed by "<parent id> + <view id>"
private val validateFunMap = mutableMapOf<String, (Boolean)->Boolean>()

var View.validateFunction : (Boolean) -> Boolean
    get() {
        // The key joins the parent's id and the view's id, for example "5 + 12". The cast throws
        // when the parent is null or not a ViewGroup.
        val key = "${(parent as ViewGroup).id} + $id"
        if (validateFunMap[key] == null) {
            // An accept-all function is stored on first read, so a view with no function set
            // passes validation.
            validateFunMap[key] = {true}
        }
        return validateFunMap[key]!!
    }
    set(value) {
        val key = "${(parent as ViewGroup).id} + $id"
        validateFunMap[key] = value
    }

fun EditText.validateNotEmpty(@StringRes errorStrRes: Int?=null, errorStr: String?=null, showError: Boolean = true) : Boolean {
    return if (text.isNullOrEmpty()) {
        var viewForError = this as View
        if (showError) {
            // Walks up the parents until it reaches a TextInputLayout, so the field has to sit
            // inside one.
            while (viewForError !is TextInputLayout) {
                viewForError = viewForError.parent as View
            }
            // errorStr is used first. Without it, errorStrRes must be non-null, and its text is
            // inserted into text_required.
            viewForError.error = errorStr?:context.getString(
                R.string.text_required,
                context.getString(errorStrRes!!)
            )
        }
        false
    } else true
}
