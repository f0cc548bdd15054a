/*
 * Shows alert dialogs, turns GMT server timestamps into local display dates, and hides the soft
 * keyboard for the referral screens. Date conversion uses the two shared formats in
 * ReferralConstants and sets their time zones on every call before parsing and formatting.
 */
package com.lorrolor.lorrolor.referral.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.ParseException
import java.util.TimeZone

object ReferralUtils {

    /**
     * Both the positive button and a cancel (back press or outside tap) finish the given activity,
     * if any, before dismissing. A null or true isCancellable keeps the builder's default
     * cancelable behaviour.
     */
    fun showDialog(title: String? = null, message: String, context: Context, activity: Activity? = null, isCancellable: Boolean? = true, positiveButtonText: String? = "OK") {
        val dialogBuilder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog, which ->
                activity?.finish()
                dialog.dismiss()
            }
            .setOnCancelListener { dialog ->
                activity?.finish()
                dialog.dismiss()
            }

        if (!title.isNullOrBlank()) {
            dialogBuilder.setTitle(title)
        }

        if (isCancellable == false) {
            dialogBuilder.setCancelable(false)
        }

        dialogBuilder.create().show()
    }

    fun convertDateToDisplayFormat(dateTimeStamp: String): String {
        var finalReturnDate = dateTimeStamp

        try {
            val serverFormat = ReferralConstants.DISPLAY_DATE_SERVER_RECEIVE_FORMAT
            val displayFormat = ReferralConstants.DISPLAY_DATE_DISPLAY_FORMAT
            // Parsing in GMT and then formatting in the device zone can shift the calendar day; a
            // late-evening GMT time shows as the next day east of GMT.
            serverFormat.timeZone = TimeZone.getTimeZone(ReferralConstants.GMT_TIMEZONE) // Convert from server's GMT time
            displayFormat.timeZone = TimeZone.getDefault() // Local time zone for display
            val date = serverFormat.parse(dateTimeStamp)
            finalReturnDate = displayFormat.format(date!!)

        } catch (e: ParseException) {
            // If parsing fails, the raw input string is returned unchanged.
            Log.w("ReferralUtils", "Warning: unable to parse date format ($dateTimeStamp): ", e)
        }

        return finalReturnDate
    }

    fun hideKeyboard(context: Context, view: View) {
        try {
            val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
        } catch (e: Exception) {
            Log.w("ReferralUtils", "Could not hide keyboard: $e")
        }
    }

}
