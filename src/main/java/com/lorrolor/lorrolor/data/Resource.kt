package com.lorrolor.lorrolor.data

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorrolor.R
import com.lorrolor.lorrolor.AccountViewModel
import com.lorrolor.lorrolor.MainActivity
import com.google.android.material.snackbar.Snackbar

/**
 * Resource used to represent the result of a call to the network or disk
 * @param status 0 loading, 1 success, 2 update error, 3 update success, 4 idle, 5 in progress, -1 error
 * @param data Data returned from the backend or disk
 * @param message Message to display to user if successful or an error has occurred.
 */
class Resource<out T>(val status: Int, var data: @UnsafeVariance T? = null, val message: String?) {

    /**
     * Manually set the loading flag.
     * @param isLoading If loading or not.
     */
    @Suppress("unused")
    private var isLoading = false
    fun setLoading(isLoading:Boolean){
        this.isLoading = isLoading
    }

    /**
     * If the resource is in loading state. status == 0
     * @return if loading
     */
    fun isLoading() = this.status == 0

    /**
     * Manually set successful flag to false. The default is true.
     * @param isSuccessful True or false
     */
    @Suppress("unused")
    private var isSuccessful = true
    fun setSuccessful(isSuccessful:Boolean){
        this.isSuccessful = isSuccessful
    }

    /**
     * If the resource call was successful
     * @return true or false
     */
    fun isSuccessful() = this.status == 3 || this.status == 1

    /**
     * The throwable for this resource. Will only populate if status is error.
     */
    var exception: Throwable? = null

    /**
     * Represents the error code from the response from the server. Occurs when a server side
     * error occurred.
     */
    var errorCode: Int? = null

    /**
     * On a 401 logs out and returns to the main screen, otherwise shows a retry snackbar.
     *
     * @param anchor A visible view used in conjunction with the snackbar.
     */
    fun processError(anchor: View){
        // Copied into a local val so the smart cast to Int holds, since the property is a mutable
        // var.
        val errorCode = errorCode
        // Only a 401 ends the session; any other code, or none, gets the retry snackbar.
        if (null != errorCode && errorCode == 401){
            // The anchor must sit in an AppCompatActivity; any other context makes this cast
            // throw.
            val activity = anchor.context as AppCompatActivity
            Toast.makeText(activity, R.string.err_setup_401, Toast.LENGTH_LONG).show()
            // The current user is cleared and all accounts logged out before MainActivity starts;
            // finishing this screen keeps Back from returning to it.
            BVPreferences.updateCurrentUser(0)
            AccountViewModel.instance(activity).logoutAll()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            Snackbar.make(anchor, R.string.err_setup_retry, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Each factory fixes one status code. isSuccessful() is true only for success (1) and
     * updateSuccess (3), and isLoading() only for loading (0).
     */
    companion object {
        /**
         * An idle state is for starting the view.
         */
        fun <T> idle(): Resource<T> =
                Resource(4, null, null)

        /**
         * Data is currently being loaded
         * @param data Data to pass through to the live data object - OPTIONAL
         */
        fun<T> loading(data: T? = null): Resource<T> =
                Resource(0, data, null)

        /**
         * Successful results from the network
         * @param data Data to pass through to the live data object
         */
        fun<T> success(data: T?): Resource<T> =
                Resource(1, data, null)

        /**
         * Successful results from the network. Success update is when you are performing an update
         * call to the network.
         * @param data Data to pass through to the live data object - OPTIONAL
         * @param msg  Message to display to the user - OPTIONAL
         */
        fun <T> updateSuccess(data: T?, msg: String? = null): Resource<T> = Resource(3, data, msg)

        /**
         * In progress of doing something.
         */
        fun <T> inProgress(data: T? = null): Resource<T> = Resource(5, data, null)

        /**
         * Error with processing failed either from the network or locally
         * @param msg Message to display to the user
         * @param t Exception that was caught - OPTIONAL
         * @param data Data to pass to the live data` object - OPTIONAL
         */
        fun <T> error(msg: String, t: Throwable?, errorCode: Int? = null, data: T? = null): Resource<T> {
            // The constructor takes no exception or error code, so both are set after
            // construction.
            val r = Resource<T>(
                    -1,
                    data,
                    msg)
            r.exception = t
            r.errorCode = errorCode
            return r
        }

        /**
         * When an error occurs when updating in the network.
         * @param msg Error message
         * @param t Exception that was caught
         * @param data Data to pass to the live data
         */
        fun <T> updateError(msg: String?, t: Throwable?, errorCode: Int? = null, data: T? = null): Resource<T> {
            // Status 2 lets observers tell a failed update from a failed load, which uses -1.
            val r = Resource<T>(2, data, msg)
            r.exception = t
            r.errorCode = errorCode
            return r
        }

        /**
         * Sends back the original update error resource
         * @param msg Resource in error from profile detail call
         */
        fun <T> updateError(msg: Resource<*>): Resource<T> =
                updateError(msg.message ?: "", msg.exception, msg.errorCode, null)
    }
}
