/*
 * Shows a configurable AlertDialog and hides the soft keyboard, as stateless helpers that take the
 * Context to use. showDialog adds a title, a negative button and non-cancellable mode only when
 * the matching argument asks for them, and its negative button also pops the given fragment back
 * stack.
 */
package com.lorrolor.lorrolor.tabsandcontent.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager

object TabsAndContentUtils {
    /**
     * The positive button and cancelling both just dismiss. A null or blank negativeButtonText
     * (blank is the default) adds no negative button, a null or blank title adds no title, and
     * only false for isCancellable changes the builder.
     */
    fun showDialog(
        title: String? = null, message: String, context: Context,
        isCancellable: Boolean? = true, positiveButtonText: String? = "OK", negativeButtonText: String? = "",
                   mFragmentManager: FragmentManager? = null) {

        // Build dialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog, id -> dialog.dismiss() }
            .setOnCancelListener { dialog -> dialog.dismiss() }

        // Check for appropriate negative dialog cancel
        negativeButtonText?.let {
            if(it.isNotBlank()) {
                // Pops the back stack before dismissing, so this button also leaves the current
                // fragment; with a null mFragmentManager it only dismisses.
                builder.setNegativeButton(it,
                    DialogInterface.OnClickListener { dialog, _ ->
                        mFragmentManager?.popBackStack()
                        dialog.dismiss()
                    })
            }
        }

        // Check for title
        title?.let {
            if(it.isNotBlank()) {
                builder.setTitle(it)
            }
        }

        //Set non cancelable if needed
        isCancellable?.let { nonNullCancelable ->
            if(!nonNullCancelable)
                builder.setCancelable(false)
        }

        //Create and show
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    fun hideKeyboard(context: Context, view: View) {
        try {
            // Any exception from getting the service, the cast or hiding is caught and only
            // logged, so callers are never interrupted by a failure here.
            val inputMethodManager = context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            )
                    as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
        catch (e: Exception){
            Log.w("ReferralUtils", "Could not hide keyboard: $e")
        }
    }
}
