/*
 * Holds the activity's change-password state, seeded with a default ChangePasswordState so any
 * observer receives a value immediately.
 */
package com.lorrolor.lorrolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorrolor.lorrolor.data.ChangePasswordState

class ActivityViewModel: ViewModel() {
    private val _stateLiveData = MutableLiveData(
        ChangePasswordState()
    )

    val stateLiveData: LiveData<ChangePasswordState> = _stateLiveData

}
