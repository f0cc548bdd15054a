package com.lorrolor.lorrolor.referral.utils

import java.text.SimpleDateFormat
import java.util.Locale

object ReferralConstants {

    // Fragment positions
    const val STATUS_FRAGMENT_POSITION = 0
    const val DETAILED_STATS_FRAGMENT_POSITION = 1
    const val BANNERS_FRAGMENT_POSITION = 2
    const val ACCOUNT_FRAGMENT_POSITION = 3

    // Date formats
    const val GMT_TIMEZONE = "GMT"
    /**
     * These shared SimpleDateFormat instances are not thread-safe, and callers change their time
     * zone, so use them from one thread only.
     */
    val DISPLAY_DATE_SERVER_RECEIVE_FORMAT = SimpleDateFormat("EEE, dd MMM yyyy HH:mm zzz", Locale.US) // The report in GMT always
    val DISPLAY_DATE_DISPLAY_FORMAT = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()) // Display using the local time

    const val SHARE_BANNER_URL = "https://www.app-vendor.example/%s"

}
