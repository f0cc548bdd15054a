/*
 * Pair of primary and secondary colour values, held as mutable strings.
 */
package com.lorrolor.lorrolor.setup.model

data class Colors(var primary: String, var secondary: String)
