package com.lorrolor.lorrolor;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorrolor.R;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;

import io.reactivex.Single;

// Takes care of handling errors for requests to the bv server (e.g. auth token expired). Handles creating a toast
// when an api call was unsuccessful and posting to an event LiveData variable when the auth token has expired.
public abstract class LoggedInBaseViewModel extends ViewModel {

    protected String clientId, loginId;
    protected AppDatabase db;
    protected MutableLiveData<Void> expiredTokenEvent = new MutableLiveData<>();
    protected MutableLiveData<Integer> toastEvent = new MutableLiveData<>();
    private LoginEntity loginEntity;

    protected abstract String getLogTag();

    protected LoggedInBaseViewModel(AppDatabase db, String clientId, String loginId) {
        this.db = db;
        this.clientId = clientId;
        this.loginId = loginId;
    }

    /**
     * Reads the shared login value once, at call time; RxJava's Single.just throws
     * NullPointerException if no login has been posted yet.
     */
    protected Single<LoginEntity> getLogin() {
        return Single.just(ManagementApp.currentLoginLiveData.getValue());
    }

    // Returns true if the request was successful, and posts additional actions to the proper LiveData if needed
    protected <T> boolean validateApiResponse(ApiResponse<T> response, Throwable throwable, String requestInfo) {

        // Fallback message id for failures that carry nothing more specific.
        Integer toastMsg = R.string.unknown_error;

        if (throwable != null) {
            // With a response present, its status code replaces the string id, so observers can
            // receive either a resource id or a raw code.
            if (response != null)
                toastMsg = response.getStatusCode();
            Log.e(getLogTag(), "Error " + requestInfo, throwable);
            toastEvent.postValue(toastMsg);
            return false;
        } else if (response != null) {
            // The status decides, with or without a payload (ApiResponse<Void> calls have none).
            int key = response.getStatusCode();

            // Non-negative status codes mean success, and this is the only path that returns true.
            if (key >= 0) {
                return true; // no issue
            } else if (key == -300 || key == -200) {
                expiredTokenEvent.postValue(null); // token expired, force a re-login
            } else if (key == -400) {
                toastEvent.postValue(key);
            } else {
                toastMsg = R.string.unknown_error;
                toastEvent.postValue(toastMsg);

                String errorMsg = "Error " + requestInfo + ": " + key + ": " + response.getStatusDescription();
                Log.e(getLogTag(), errorMsg);
            }
        } else {
            Log.e(getLogTag(), "null response " + requestInfo);
            toastEvent.postValue(toastMsg);
        }
        return false;
    }

    public LiveData<Integer> getToastEvent() {
        return toastEvent;
    }

    public LiveData<Void> getExpiredTokenEvent() {
        return expiredTokenEvent;
    }

}
