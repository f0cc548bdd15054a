/*
 * Sets up the bottom sheet that is the parent of fragmentContainerView, and drives it from the
 * view model's state. Status 0 expands the sheet and shows ChangePasswordFragment. Status 4 hides
 * the sheet, or navigates back if it is already hidden.
 */
@file:JvmName("ActivityViewModelKt")

package com.lorrolor.lorrolor

import android.view.View
import android.view.ViewGroup

import com.lorrolor.R
import com.lorrolor.lorrolor.profile.ChangePasswordFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun MainActivity.observeState() {
    // from() throws unless the parent's layout parameters carry a BottomSheetBehavior.
    val behavior = BottomSheetBehavior.from(fragmentContainerView.parent as View)
    with(behavior) {
        isHideable = true
    }
    val layoutParams = (fragmentContainerView.parent as View).layoutParams
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    (fragmentContainerView.parent as View).layoutParams = layoutParams
    activityViewModel.stateLiveData.observe(this) {
        when (it.resource.status) {
            0 -> {
                with(behavior) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                val changePasswordFragment = ChangePasswordFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.bottom_sheet_container, changePasswordFragment)
                transaction.commit()
            }
            4 -> {
                // This check comes before the sheet is hidden below; otherwise every status 4
                // would also navigate back.
                if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    onBackPressed()
                }
                with(behavior) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
    }
}
