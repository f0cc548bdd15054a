/*
 * Helpers that hide the soft keyboard by asking the input method service to hide it for a view's
 * window token, plus top-level flags shared across the app.
 */
package com.lorrolor.lorrolor.rss_feed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment

/**
 * Hides nothing right away: it installs a click listener, so each click on the text view hides the
 * keyboard using this view's window.
 */
fun View.hideKeyBoard(autoCompleteText: AutoCompleteTextView) {
   autoCompleteText.setOnClickListener{
       val imm: InputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
       imm.hideSoftInputFromWindow(windowToken,0)
   }
}


fun View.hideKeyboard() {
    val imm: InputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken,0)
}

fun Fragment.hideKeyboard(){
    val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm?.hideSoftInputFromWindow(requireView().windowToken,0)
}
/**
 * Top-level mutable flags live for the whole process.
 */
var isAdd = false
var isUpdate = false
var isPressed = false
