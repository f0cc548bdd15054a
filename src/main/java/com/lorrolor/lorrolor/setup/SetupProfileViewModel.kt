/*
 * Keeps one setup page's profile info in setupLiveData, which the init block also hands to the
 * base class as mainViewModel. getJson fetches from the repository at most once and then reuses
 * the cached result until it is called with refresh set. postJson sends edits and posts the
 * outcome to the same LiveData.
 */
package com.lorrolor.lorrolor.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.setup.model.ProfileInfo
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SetupProfileViewModel: PageViewModel() {
    val setupLiveData: MutableLiveData<Resource<ProfileInfo>> = MutableLiveData()
    private val setupRepo: SetupRepository = SetupRepository.getInstance()!!

    init {
        mainViewModel = setupLiveData as LiveData<out Resource<Any?>>
    }

    private val jsonLock = Mutex()
    private var json: Resource<ProfileInfo>? = null
    fun getJson(refresh: Boolean = false): LiveData<Resource<ProfileInfo>> {
        GlobalScope.launch {
            // The mutex lets only one fetch run at a time. A second caller waits for the lock and
            // then finds json already set.
            jsonLock.withLock {
                if(refresh)
                    json = null
                if(json == null) {
                    setupLiveData.postValue(Resource.loading(null))
                    json = setupRepo.getProfileInfoJson()
                    if(json != null)
                        setupLiveData.postValue(json)
                }
            }
        }
        return setupLiveData
    }
    fun postJson(currentJson: ProfileInfo) {
        GlobalScope.launch {
            val outcome = setupRepo.postProfileInfoJson(currentJson)
            // The outcome is posted whether or not it succeeded, but dirty is cleared only on
            // success.
            if (outcome.isSuccessful()) dirty = false
            setupLiveData.postValue(outcome)
        }
    }

}
