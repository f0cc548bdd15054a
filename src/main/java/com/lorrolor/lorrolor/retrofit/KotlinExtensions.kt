package com.lorrolor.lorrolor.retrofit

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.setup.validateFunction
import com.lorrolor.lorrolor.setup.convertDpToPixels
import com.lorrolor.lorrolor.util.MaxTextWatcher
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.VersionedApiResponse
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog
import com.lorrolor.lorrolor.util.dialog.AppUpdateDialog
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_LONG
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.resume

/**
 * Members win over extensions, so the inner call goes to Retrofit's own enqueue rather than back
 * into this function.
 */
fun <T> Call<T>.enqueue(callback: CallBackKt<T>.() -> Unit) {
    val internalCallback = CallBackKt<T>().apply(callback)
    enqueue(internalCallback)
}

fun TextInputLayout.basicTILSetup(baseText: CharSequence?, maxText: Int, @DrawableRes startDrawable: Int = -1, validateFirst: Boolean = false, writeBack: ((String) -> Unit)?) {
    editText!!.apply {
        // set initial values
        setText(baseText)
        addTextChangedListener(MaxTextWatcher(maxText, this@basicTILSetup))
        // A non-positive maxText hides the counter.
        isCounterEnabled = maxText > 0
        counterMaxLength = maxText

        // function and listener
        fun validateThenWriteBack(s: Editable?) {
            // With validateFirst set, the value is written back only if validation passes;
            // otherwise it is always written back.
            if(!validateFirst || validateFirst && validateFunction(true)) {
                writeBack?.invoke(s.toString())
            }
            // Without validateFirst, validation still runs, but after the write-back, so errors
            // show without blocking the value.
            if(!validateFirst) {
                validateFunction(true)
            }
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                validateThenWriteBack(s)
            }
        })

        // -1 is the "no drawable" default.
        if (startDrawable != -1) {
            val size = convertDpToPixels(32f).toInt()
            Glide.with(this@basicTILSetup)
                .asDrawable()
                .load(startDrawable)
                .override(size, size)
                .into(EditTextDrawableTarget(this))
        }
    }
}

/**
 * When a view is successfully changed its layout after [View.addOnLayoutChangeListener] is set,
 * the callback is run before returning a value here.
 * We only care about the first change.
 */
suspend fun View.awaitNextLayout(): Unit = suspendCancellableCoroutine { continuation ->
    val listener = object: View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed before resuming, so only the first layout change resumes the coroutine.
            view.removeOnLayoutChangeListener(this)
            continuation.resume(Unit)
        }
    }
    // Registered before the listener, so a cancelled wait also unhooks the listener from the view.
    continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
    addOnLayoutChangeListener(listener)
}



/**
 * sorts the given positions; each run of consecutive positions is passed to [modifier] together
 * as its start and count, flushes to UI
 * CAUTION: this function IS NOT thread-safe. This works only if called by one thread. This suspends while performing
 * the [modifier] on the [Dispatchers.Main] so that this is able to continue.
 */
private suspend fun RecyclerView.Adapter<*>.modifyList(list: Set<Int>, modifier: (Int, Int)->Unit) {
    var start = -1
    var last = -1
    // Example: {8,1,3,2,7,5} sorts to 1,2,3,5,7,8 and gives modifier(1,3), (5,1), (7,2). An empty
    // set calls nothing.
    list.sorted().forEach {
        if (start == -1) {
            start = it
            last = it
        }
        else {
            // our sequence is broken
            if (last + 1 != it) {
                // perform and reset
                withContext(Dispatchers.Main) {
                    // Equal start and last give a count of 1, the same as last - start + 1.
                    modifier(start, if (last != start) last - start + 1 else 1)
                    start = it
                    last = it
                }
            }
            else {
                last = it
            }
        }
    }
    // when we get to the end, if we still have something going, we finish it off here
    if (start != -1) {
        withContext(Dispatchers.Main) {
            modifier(start, if (last != start) last - start + 1 else 1)
        }
    }
}

suspend fun RecyclerView.Adapter<*>.removeList(list: Set<Int>) {
    var removed = 0
    modifyList(list) { start, count ->
        notifyItemRangeRemoved(start - removed, count)
        removed += count
    }
}

suspend fun RecyclerView.Adapter<*>.updateList(list: Set<Int>) =
    modifyList(list) { start, count -> notifyItemRangeChanged(start, count) }

/**
 * These fields identify the logged-in user on each request.
 */
fun LoginEntity.buildDefaultFieldMap(): MutableMap<String, String> = mutableMapOf("clientid" to "android", "userid" to userId, "usertoken" to token)

/**
 * Attempts to dispatch the desired view, assuming that the view is an appcompatactivity and shows a snackbar
 * @return false if the service has to be activated, true otherwise
 */
fun View.showApiResponse(data: ApiResponse<*>, loginEntity: LoginEntity, type: Int): Boolean {
    var showSnackBar = true
    // Throws ClassCastException unless the view's context is an AppCompatActivity.
    val activity = context as AppCompatActivity
    // first I want to handle bad statuses
    if (data.statusCode == -400) {
        ActivateServiceDialog.ShowActivateServiceDialog(context)
        showSnackBar = false
    } else if (data.statusCode == -300 ||
        data.statusCode == -200
    ) {
        ExpiredTokenDialog.ShowActivateServiceDialog(activity, loginEntity)
    } else {
        Snackbar.make(this, data.statusDescription, LENGTH_LONG).show()
    }
    if (data.httpStatusCode == -1) {
        NetUtils.NotifyNoInternet(this, type)
    } else if (data.httpStatusCode != 200) {
        Log.e("BlogsFragment", "HTTP error getting blogs list: " + data.httpStatusCode)
        Snackbar.make(this, R.string.unknown_error, LENGTH_LONG).show()
    }
    return showSnackBar
}

/**
 * Responses without version data never require an update.
 */
fun isUpdateNeeded(response: ApiResponse<*>): Boolean =
    if (response is VersionedApiResponse) response.version.isUpdateRequired(ManagementApp.instance) else false

/**
 * Attempts to dispatch the desired [Fragment], show an alert dialog and show a snackbar
 */
fun Fragment.displayApiException(data: ApiResponse<*>, anchorView: View, mLoginEntity: LoginEntity?) {
    val httpError = data.httpStatusCode
    val statusCode = data.statusCode
    // Status codes are only examined when the HTTP status is 200. -1 is reported as no internet.
    when (httpError){
        -1 -> {
            NetUtils.NotifyNoInternet(anchorView, R.string.update_blogs)
        }
        200 -> {
            when (statusCode) {
                -400 -> {
                    ActivateServiceDialog.ShowActivateServiceDialog(context)
                }
                -300, -200 -> {
                    // A null mLoginEntity falls back to the current login value.
                    if(activity != null) ExpiredTokenDialog.ShowActivateServiceDialog(activity as AppCompatActivity, mLoginEntity ?: ManagementApp.currentLoginLiveData.getValue())
                }
                0 -> {
                    // Status 0 shows a dialog only for versioned responses and does nothing
                    // otherwise.
                    if(data.isVersioned) AppUpdateDialog.ShowAppropriateDialog(context, (data as VersionedApiResponse).getVersion())
                }
                else -> {
                    Snackbar.make(anchorView, data.statusDescription, LENGTH_LONG).show()
                }
            }
        }
        else -> {
            Snackbar.make(anchorView, R.string.unknown_error, LENGTH_LONG).show()
        }
    }
    return
}

/**
 * This function handles the testing of errors for a given resource.
 */
fun <T> Activity.handleResourceException(resource: Resource<T>) {
    val exception = resource.exception
    // UnknownHostException is an IOException, so the second check already covers it. A null
    // exception gives unknown_error.
    val message = if (exception is UnknownHostException || exception is IOException) R.string.network_error
    else R.string.unknown_error
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setPositiveButton(R.string.button_ok) { dialog, _ -> dialog.dismiss() }
        .show()
}
