/*
 * Shared date formats: one parses English feed timestamps with a zone, the other renders them for
 * the device locale.
 */
package com.lorrolor.lorrolor.rss_feed.util

import java.text.SimpleDateFormat
import java.util.Locale

object RssFeedConstants {
    /**
     * For display set default Locale
     */

    val DISPLAY_DATE_DISPLAY_FORMAT: SimpleDateFormat = SimpleDateFormat(
        "EEE, d MMM yyyy h:mm a", Locale.getDefault())

    val DISPLAY_DATE_SERVER_RECEIVE_FORMAT: SimpleDateFormat = SimpleDateFormat(
        "EEE, d MMM yyyy HH:mm zzz", Locale.ENGLISH)

}
