@file:JvmName("SetupDesignFragmentKt")

package com.lorrolor.lorrolor.setup

import com.lorrolor.lorrolor.ManagementApp

/**
 * Convert dp to pixels
 */
fun convertDpToPixels(dp : Float) = Math.round(dp * ManagementApp.instance.resources.displayMetrics.density).toFloat()
