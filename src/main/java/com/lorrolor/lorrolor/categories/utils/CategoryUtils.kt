/*
 * Dialog, date and keyboard helpers used by the categories screen. showDialog shows a message, and
 * when an activity is passed, both OK and cancel finish it. The fragment relies on this for its
 * error responses. convertDateToDisplayFormat turns a server timestamp into local display text,
 * and hideKeyboard hides the keyboard for a view's window.
 */
package com.lorrolor.lorrolor.categories.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lorrolor.lorrolor.referral.utils.ReferralConstants
import java.text.ParseException
import java.util.TimeZone

object CategoryUtils {

    fun showDialog(
        title: String? = null,
        message: String,
        context: Context,
        activity: Activity? = null,
        isCancellable: Boolean? = true,
        positiveButtonText: String? = "OK"
    ) {
        // Without an activity, the dialog only closes. With one, OK and cancel both finish that
        // activity, as with the fragment's token-expired dialog.
        var builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog, _ ->
                activity?.finish()
                dialog.dismiss()
            }
            .setOnCancelListener { dialog ->
                activity?.finish()
                dialog.dismiss()
            }
        if(!title.isNullOrBlank()) builder = builder.setTitle(title)
        // Only an explicit false blocks back and outside touches. With null or true the dialog
        // stays cancelable, and a cancel then also finishes the activity.
        if(isCancellable == false) builder = builder.setCancelable(false)
        builder.create().show()
    }

    // Converts a GMT server timestamp to the local display format; unparseable input is returned as is.
    fun convertDateToDisplayFormat(dateTimeStamp: String): String {
        var formattedDate = dateTimeStamp
        try {
            val inputSDF = ReferralConstants.DISPLAY_DATE_SERVER_RECEIVE_FORMAT
            val printSDF = ReferralConstants.DISPLAY_DATE_DISPLAY_FORMAT
            // The time zones are set on the shared formatter objects on every call: input is read
            // as GMT and output uses the device's current zone. Only ParseException is caught, in
            // which case the input string is returned unchanged.
            inputSDF.timeZone = TimeZone.getTimeZone("GMT")
            printSDF.timeZone = TimeZone.getDefault()
            formattedDate = printSDF.format(inputSDF.parse(dateTimeStamp)!!)
        } catch (e: ParseException) {
            Log.w(
                "ReferralUtils",
                "Warning: unable to parse date format ($dateTimeStamp): ",
                e
            )
        }
        return formattedDate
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
