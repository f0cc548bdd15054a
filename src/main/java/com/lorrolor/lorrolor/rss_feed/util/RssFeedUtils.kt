/*
 * Converts a feed timestamp from the server format into the device's display format, or returns
 * the input unchanged when parsing fails.
 */
package com.lorrolor.lorrolor.rss_feed.util

import android.util.Log
import java.text.ParseException
import java.util.TimeZone

object RssFeedUtils {

    fun convertDateToDisplayFormat(dateTimeStamp: String): String {
        // Holds the input as the fallback result for a failed parse.
        var displayDateStamp = dateTimeStamp

        try {
            val sf = RssFeedConstants.DISPLAY_DATE_SERVER_RECEIVE_FORMAT
            val df = RssFeedConstants.DISPLAY_DATE_DISPLAY_FORMAT
            // Zone-less parsing defaults to GMT and output uses the device zone; every call sets
            // these on the shared format objects.
            sf.timeZone = TimeZone.getTimeZone("GMT")
            df.timeZone = TimeZone.getDefault()

            val formattedDate = sf.parse(dateTimeStamp)!!
            displayDateStamp = df.format(formattedDate)

        } catch (pe: ParseException) {
            Log.w("UpdateUtils", "Warning: unable to parse date format (" +
                    dateTimeStamp + "): ", pe)
        }

        return displayDateStamp
    }
}
