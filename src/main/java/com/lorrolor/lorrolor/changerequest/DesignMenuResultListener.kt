/*
 * Reacts to a service-plan result bundle by switching SubmitFormFragment between its submit layout
 * and its buttons layout, and by enabling or disabling every item of the given menu. The design
 * count is fixed when the listener is built. The plan code is read from the bundle key
 * "servicePlanValue", the key that RequestChangeFragment.servicePlan sends. Enabled item titles
 * are drawn white and disabled ones light gray.
 */
package com.lorrolor.lorrolor.changerequest

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.View

internal class DesignMenuResultListener(
    private val designValue: String?,
    private val fragment: SubmitFormFragment,
    private val menu: Menu
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // This is null when the key is absent, and null fails every plan comparison, so the menu
        // is disabled.
        val spPlanShort = bundle.getString("servicePlanValue")
        // Enable the menu when no change request was used yet on plans 48, 50 or 71
        if (designValue == "0" && (spPlanShort == "48" || spPlanShort == "50" || spPlanShort == "71")) {
            fragment.mMenuState = true
            fragment.linearLayoutSummery.setVisibility(View.GONE)
            fragment.linearLayoutButtons.setVisibility(View.GONE)
            fragment.linearLayoutSubmit.setVisibility(View.VISIBLE)
            if (fragment.mMenuState) {
                val menuSize = menu.size()
                for (i in 0 until menuSize) {
                    menu.getItem(i).setEnabled(true)
                    val item = menu.getItem(i)
                    // The title is copied as plain text, so any earlier span is dropped and only
                    // the new colour remains.
                    val s = SpannableString(menu.getItem(i).title.toString())
                    s.setSpan(ForegroundColorSpan(Color.WHITE), 0, s.length, 0)
                    item.title = s
                }
            }
        } else {
            // Only the buttons layout is changed here, so the summary and submit layouts keep
            // whatever visibility they already had.
            fragment.linearLayoutButtons.setVisibility(View.VISIBLE)
            val menuSize = menu.size()
            for (i in 0 until menuSize) {
                menu.getItem(i).setEnabled(false)
                val item = menu.getItem(i)
                val s = SpannableString(menu.getItem(i).title.toString())
                s.setSpan(ForegroundColorSpan(Color.LTGRAY), 0, s.length, 0)
                item.title = s
            }
        }
    }
}
