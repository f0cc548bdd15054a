/*
 * Completes setup in the repository on an IO thread, posting a loading value and then the
 * repository's result to the LiveData that SetupCreateFragment observes.
 */
package com.lorrolor.lorrolor.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupCreateVM : PageViewModel() {
    private val setupRepo = SetupRepository.getInstance()!!
    val liveData = MutableLiveData<Resource<Boolean>>()
    init {
        mainViewModel = liveData as LiveData<out Resource<Any?>>
    }

    fun submit(referral: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both values are posted from a background thread, and postValue keeps only the latest
            // pending value, so observers may never see the loading state.
            liveData.postValue(Resource.loading())
            liveData.postValue(setupRepo.finishSetup(referral))
        }
    }
}
