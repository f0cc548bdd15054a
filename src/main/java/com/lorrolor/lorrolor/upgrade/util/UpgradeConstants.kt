package com.lorrolor.lorrolor.upgrade.util

import java.text.SimpleDateFormat
import java.util.Locale

object UpgradeConstants {

    /**
     * Shows month and day without zero padding, in the device locale.
     */
    val DISPLAY_DATE_DISPLAY_FORMAT = SimpleDateFormat("M/d/yyy", Locale.getDefault())
    /**
     * Server timestamps are parsed with this pattern. They carry English day and month names, so
     * the locale is fixed to US.
     */
    val DISPLAY_DATE_SERVER_RECEIVE_FORMAT = SimpleDateFormat("EEE, d MMM yyyy HH:mm zzz", Locale.US)
}
