package com.lorrolor.lorrolor.profile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrolor.lorrolor.data.ChangePasswordState
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.retrofit.BVError
import com.lorrolor.lorrolor.retrofit.BVRepository
import com.lorrolor.lorrolor.util.NetworkDetectorLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class ChangePasswordViewModel : ViewModel() {

    /**
     * Starts as loading so observers show progress until the password details arrive.
     */
    private val _stateLiveData: MutableLiveData<ChangePasswordState> = MutableLiveData(ChangePasswordState(
        Resource.loading()
    ))
    val stateLiveData: LiveData<ChangePasswordState> = _stateLiveData

    private val repository = BVRepository.instance

    init {
        // Connectivity is checked once, at creation. When offline, the view model posts a
        // NetworkError and never fetches or retries.
        if(NetworkDetectorLiveData.isConnected())
             // The fetch runs on the IO dispatcher, so the result is delivered with postValue. A
             // failed fetch is posted as an error (a network error when nothing answered).
             viewModelScope.launch(Dispatchers.IO) {
                 val state = runCatching { ChangePasswordState(Resource.success(repository.getPasswordDetails())) }
                     .getOrElse { ChangePasswordState(Resource.error("", if (it is IOException) BVError.NetworkError else it)) }
                 _stateLiveData.postValue(state)
             }
        else {
            _stateLiveData.value = ChangePasswordState(Resource.error("", BVError.NetworkError))
        }
    }

    fun updatePassword(currentPwd: String, newPwd: String, invalidateOthers: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val response = repository.updatePassword(currentPwd, newPwd, invalidateOthers)
                // status code 0 means the password was changed
                val newState = if(response.statusCode == 0)
                    ChangePasswordState(Resource.updateSuccess(null, response.statusDescription))
                else
                    ChangePasswordState(Resource.updateError(Resource.error<Unit>(response.statusDescription, null, response.statusCode)))
                _stateLiveData.postValue(newState)
            }.onFailure {
                // Failures are logged and posted as an error (a network error when nothing
                // answered).
                Log.e("", "", it)
                _stateLiveData.postValue(ChangePasswordState(
                    Resource.error("", if (it is IOException) BVError.NetworkError else it)))
            }
        }
    }

}
