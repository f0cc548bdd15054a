// Stand-in for the kpermissions library (com.fondesa.kpermissions), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.fondesa.kpermissions.request

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger

/** Builds a [PermissionRequest]; made by `Fragment.permissionsBuilder(...)`. */
class PermissionRequestBuilder internal constructor(
    private val fragment: Fragment,
    private val permissions: Array<out String>
) {
    fun build(): PermissionRequest = PermissionRequest(fragment, permissions)
}

/**
 * A runtime-permission request made from a fragment. [send] reports to the listeners:
 * - all permissions already granted: onAccepted;
 * - some not granted and the system advises a rationale for them: onShouldShowRationale, whose
 *   [PermissionNonce] sends the system request when used (without a rationale listener the
 *   request is sent at once);
 * - otherwise the system request is sent, and its answer reported: onAccepted when all are
 *   granted, onPermanentlyDenied for refused permissions the system will not ask again for,
 *   onDenied for the other refused ones; an interrupted request reports nothing.
 */
class PermissionRequest internal constructor(
    private val fragment: Fragment,
    private val permissions: Array<out String>
) {
    private val listeners = mutableListOf<PermissionListeners>()

    internal fun addListeners(l: PermissionListeners) {
        listeners += l
    }

    /** Checks the permissions and asks the user for the missing ones (see the class comment). */
    fun send() {
        val activity = fragment.requireActivity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listeners.forEach { it.accepted?.invoke(permissions) }
            return
        }
        val rationale = missing.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        val rationaleListeners = listeners.mapNotNull { it.rationale }
        if (rationale.isNotEmpty() && rationaleListeners.isNotEmpty()) {
            val nonce = PermissionNonce { askSystem() }
            rationaleListeners.forEach { it(rationale.toTypedArray(), nonce) }
        } else {
            askSystem()
        }
    }

    private fun askSystem() {
        val activity = fragment.requireActivity()
        // Registered without a lifecycle owner, so the request can be made at any time (the app
        // makes it from click handlers); unregistered once the answer has arrived.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "com.fondesa.kpermissions.request#" + KEYS.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { answer ->
            launcher.unregister()
            onAnswer(answer)
        }
        launcher.launch(Array(permissions.size) { permissions[it] })
    }

    private fun onAnswer(answer: Map<String, Boolean>) {
        // An empty answer means the request was interrupted (for example another one was still
        // showing): nothing was decided, so nothing is reported.
        if (answer.isEmpty()) return
        val activity = fragment.activity
        val refused = permissions.filter {
            answer[it] != true && (activity == null ||
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED)
        }
        if (refused.isEmpty()) {
            listeners.forEach { it.accepted?.invoke(permissions) }
            return
        }
        // Refused while the system advises no rationale: the user chose "don't ask again" (or a
        // policy forbids it), so asking again would show nothing.
        val permanently = refused.filter {
            activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        val denied = refused - permanently.toSet()
        if (permanently.isNotEmpty()) {
            listeners.forEach { it.permanentlyDenied?.invoke(permanently.toTypedArray()) }
        }
        if (denied.isNotEmpty()) {
            listeners.forEach { it.denied?.invoke(denied.toTypedArray()) }
        }
    }

    private companion object {
        val KEYS = AtomicInteger()
    }
}

/** The callbacks set in `request.listeners { ... }`. */
class PermissionListeners internal constructor() {
    internal var accepted: ((Array<out String>) -> Unit)? = null
    internal var denied: ((Array<out String>) -> Unit)? = null
    internal var permanentlyDenied: ((Array<out String>) -> Unit)? = null
    internal var rationale: ((Array<out String>, PermissionNonce) -> Unit)? = null

    /** All requested permissions are granted. */
    fun onAccepted(callback: (permissions: Array<out String>) -> Unit) {
        accepted = callback
    }

    /** The user refused these permissions; the system would ask again. */
    fun onDenied(callback: (permissions: Array<out String>) -> Unit) {
        denied = callback
    }

    /** The user refused these permissions and the system will not ask again. */
    fun onPermanentlyDenied(callback: (permissions: Array<out String>) -> Unit) {
        permanentlyDenied = callback
    }

    /** These permissions need an explanation first; `nonce.use()` then asks the system. */
    fun onShouldShowRationale(callback: (permissions: Array<out String>, nonce: PermissionNonce) -> Unit) {
        rationale = callback
    }
}

/** Sends the pending system request once; later uses do nothing. */
class PermissionNonce internal constructor(private val action: () -> Unit) {
    private var used = false

    fun use() {
        if (used) return
        used = true
        action()
    }
}
