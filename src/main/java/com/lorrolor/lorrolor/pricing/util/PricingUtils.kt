package com.lorrolor.lorrolor.pricing.util

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.math.BigDecimal
import java.math.RoundingMode

object PricingUtils {

    /**
     * Convert the YEARLY cost to MONTHLY
     *
     * @param yearlyCost
     * @return the dollar amount of monthly in the form of a string
     */
    fun convertYearlyToMonthly(yearlyCost: String): String {
        // If the input cannot be parsed or scaled, the original string is returned unchanged.
        var monthlyCost = yearlyCost
        try {
            // setScale(2) has no rounding mode, so input with more than two decimals, e.g.
            // "10.005", throws.
            val yearlyCostDollars = BigDecimal(yearlyCost).setScale(2)
            // The result keeps the dividend's scale of 2, e.g. "120" gives 120.00 / 12.0 =
            // "10.00".
            val monthlyDollarAndCentsConverted = yearlyCostDollars.divide(BigDecimal.valueOf(12.0), RoundingMode.HALF_UP)
            monthlyCost = monthlyDollarAndCentsConverted.toString()
        } catch (e: Exception) {
            Log.w("PricingUtils", "Unable to calculate monthly cost ($yearlyCost): ", e)
        }
        return monthlyCost
    }

    /**
     * Calculate the total saved by purchasing the YEARLY BILLING PERIOD price
     *
     * @param monthlyCost
     * @param yearlyCost
     * @return the total saved amount as a string
     */
    fun calculateTotalSaved(monthlyCost: String, yearlyCost: String): String {
        try {
            val monthlyCostDollars = BigDecimal(monthlyCost).setScale(2)
            val yearlyCostDollars = BigDecimal(yearlyCost).setScale(2)
            val monthlyCostConvertedToYearly = monthlyCostDollars.multiply(BigDecimal.valueOf(12.0))

            // return the difference between monthly cost times 12 and the yearly cost (total yearly saved)
            return if (yearlyCostDollars >= monthlyCostConvertedToYearly || monthlyCostDollars >= yearlyCostDollars) {
                 "0.00"
            } else {
                 // The product has scale 3, e.g. 10.00 × 12.0 = 120.000, and 120.000 − 100.00
                 // becomes "20.00".
                 monthlyCostConvertedToYearly.subtract(yearlyCostDollars).setScale(2).toString()
            }
        } catch (e: Exception) {
            Log.w("PricingUtils", "Unable to calculate total saved ($monthlyCost, $yearlyCost): ", e)
            // A parse failure returns "0", not "0.00".
            return "0"
        }
    }

    /**
     * Hide the soft keyboard
     *
     * @param context
     * @param view
     */
    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
