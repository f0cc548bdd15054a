/*
 * Turns server strings into display text. Each converter logs a warning and returns its input
 * unchanged when parsing fails.
 */
package com.lorrolor.lorrolor.upgrade.util

import android.util.Log

import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency

object UpgradeUtils {

    fun convertDateToDisplayFormat(dateTimeStamp: String): String {
        var retValue = dateTimeStamp
        try {
            val dateObj = UpgradeConstants.DISPLAY_DATE_SERVER_RECEIVE_FORMAT.parse(dateTimeStamp)
            retValue = UpgradeConstants.DISPLAY_DATE_DISPLAY_FORMAT.format(dateObj)
        } catch (e: ParseException) {
            Log.w("UpdateUtils", "Warning: unable to parse date format ($dateTimeStamp): ", e)
        }
        return retValue
    }

    /**
     * Formats a numeric string as USD in the default locale's currency style with at most two
     * decimals, so in a US locale 12.5 gives $12.50. A nonnumeric string such as abc comes back as
     * is.
     */
    fun convertStringToCurrencyFormat(string: String): String {
        var retValue = string
        try {
            val currencyFormat = NumberFormat.getCurrencyInstance()
            currencyFormat.maximumFractionDigits = 2
            currencyFormat.currency = Currency.getInstance("USD")
            retValue = currencyFormat.format(string.toDouble())
        } catch (exception: NumberFormatException) {
            Log.w("UpdateUtils", "Error: unable to format string ($string): ", exception)
        }
        return retValue
    }
}
