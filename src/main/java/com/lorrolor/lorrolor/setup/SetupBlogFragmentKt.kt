/*
 * Shared date formats: a numeric-offset timestamp pattern, an English pattern fixed to GMT, and
 * one that follows the device's locale and zone.
 */
@file:JvmName("SetupBlogFragmentKt")

package com.lorrolor.lorrolor.setup

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

val DATE_FORMATTER_GMT by lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ") }

val DATE_FORMATTER_ENG by lazy {
    SimpleDateFormat("EEE, dd MMM yyyy HH:mm zzz", Locale.ENGLISH).also { format ->
        format.timeZone = TimeZone.getTimeZone("GMT")
    }
}

/**
 * Built anew on each read, so it picks up the current locale and zone.
 */
val DATE_FORMATTER_ENG2: SimpleDateFormat
    get() {
        return SimpleDateFormat("EEE, MMM dd yyyy h:mm a", Locale.getDefault()).also { format ->
            format.timeZone = TimeZone.getDefault()
        }
    }
