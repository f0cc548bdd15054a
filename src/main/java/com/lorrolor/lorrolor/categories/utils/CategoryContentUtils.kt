/*
 * Dialog and keyboard helpers. showDialog builds an AlertDialog whose OK button only closes it. A
 * negative button is added only when its text is not blank, and that button also pops the given
 * fragment back stack. hideKeyboard hides the soft keyboard for a view's window, logging instead
 * of throwing if that fails.
 */
package com.lorrolor.lorrolor.categories.utils

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager

object CategoryContentUtils {

    fun showDialog(
        title: String? = null, message: String, context: Context,
        isCancellable: Boolean? = true,
        positiveButtonText: String? = "OK",
        negativeButtonText: String? = "",
        mFragmentManager: FragmentManager? = null
    ) {
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnCancelListener { dialog ->
                dialog.dismiss()
            }

        // The default text is empty, so no negative button appears unless a label is passed.
        if (!negativeButtonText.isNullOrBlank()) {
            builder.setNegativeButton(negativeButtonText) { dialog, _ ->
                mFragmentManager?.popBackStack()
                dialog.dismiss()
            }
        }

        if(!title.isNullOrBlank()) builder.setTitle(title)
        if(isCancellable == false) builder.setCancelable(false)
        builder.create().show()
    }

    fun hideKeyboard(context: Context, view: View) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            Log.w("ReferralUtils", "Could not hide keyboard: $e")
        }
    }
}
