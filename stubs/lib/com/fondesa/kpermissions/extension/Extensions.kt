// Stand-in for the kpermissions library (com.fondesa.kpermissions), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.fondesa.kpermissions.extension

import androidx.fragment.app.Fragment
import com.fondesa.kpermissions.request.PermissionListeners
import com.fondesa.kpermissions.request.PermissionRequest
import com.fondesa.kpermissions.request.PermissionRequestBuilder

/** A request for [firstPermission] and [otherPermissions], asked from this fragment. */
fun Fragment.permissionsBuilder(firstPermission: String, vararg otherPermissions: String): PermissionRequestBuilder =
    PermissionRequestBuilder(this, arrayOf(firstPermission, *otherPermissions))

/** Adds the callbacks set in [block]; calling it again adds another set. */
fun PermissionRequest.listeners(block: PermissionListeners.() -> Unit) {
    addListeners(PermissionListeners().apply(block))
}
