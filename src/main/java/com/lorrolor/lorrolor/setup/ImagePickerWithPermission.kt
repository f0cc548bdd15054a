/*
 * Asks for permission to read external storage as soon as the picker is built and, once it is
 * granted, opens a Matisse chooser for one BMP, JPEG, PNG or WEBP image. The chooser result, and
 * any later UCrop result, come back through the host's activity-result path and must be handed to
 * the companion's activityResultProcessor, which matches them by request code. A picked image is
 * either passed to the callback for cropping or stored on the callback's base64Builder and shown
 * at once. A successful crop is processed by the same builder before it is shown. A permanent
 * denial or a rationale request shows an indefinite Snackbar on the given anchor view.
 */
package com.lorrolor.lorrolor.setup

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.lorrolor.R.string
import com.fondesa.kpermissions.extension.listeners
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

// this is in charge of managing image selection
class ImagePickerWithPermission(val fragment: Fragment, val snackBarAnchor: View) {

    // this is where we do our setup that is fragment specific
    init {
        // The request is built and sent from init, so creating the object starts the permission
        // flow. The listeners have to be attached before send is called.
        val permissionRequest =
            fragment.permissionsBuilder(permission.READ_EXTERNAL_STORAGE).build()

        permissionRequest.listeners {
            // pickImage runs only from this callback, so the chooser opens only after the grant.
            onAccepted { pickImage() }

            onDenied { } // do nothing
            // The system will no longer prompt, so the Snackbar action opens this app's details
            // screen in system settings, where the user can grant the permission by hand.
            onPermanentlyDenied {
                Snackbar.make(
                    snackBarAnchor,
                    string.warn_setup_permission_read_ext,
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(string.allow) {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The "package" scheme with this app's package name tells the settings
                        // screen which app's details to show.
                        val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                        intent.data = uri
                        fragment.startActivity(intent)
                    }.show()
            }

            onShouldShowRationale { _, nonce ->
                Snackbar.make(
                    snackBarAnchor,
                    string.warn_setup_permission_read_ext,
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(string.allow) {
                        // Using the nonce sends the request again, so the system prompt reappears
                        // only if the user taps the action.
                        nonce.use()
                    }.show()
            }
        }
        permissionRequest.send()
    }

    internal fun pickImage(): Unit {
        // Request code 553 has to match the check in activityResultProcessor, and maxSelectable(1)
        // limits the result to one URI.
        Matisse.from(fragment)
            .choose(
                MimeType.of(
                    MimeType.BMP,
                    MimeType.JPEG,
                    MimeType.PNG,
                    MimeType.WEBP
                )
            )
            .showPreview(false)
            .countable(false)
            .maxSelectable(1)
            .imageEngine(GlideEngine())
            .forResult(553)
    }

    companion object {
        fun activityResultProcessor(
            requestCode: Int, resultCode: Int, data: Intent?, cb: ActivityResultCallback
        ): Boolean {
            if (requestCode == 553) {
                if (resultCode == Activity.RESULT_OK) {
                    // Index 0 is the single entry, because the chooser allows only one selection.
                    val resultUri = Matisse.obtainResult(data)[0]

                    if (cb.doCropping()) {
                        cb.startCrop(resultUri)
                    } else {
                        cb.base64Builder.fullImageUri = resultUri
                        // The drawable kept belongs to the previous image.
                        cb.base64Builder.croppedDrawable = null

                        // Passing false marks the image as uncropped, while the crop branch below
                        // passes true.
                        cb.base64Builder.showImg(cb.destImageView, false)
                        cb.cropDone()
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Result codes other than these two, such as a cancelled crop, fall through with
                // no action.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // processCrop reads the cropped output from the result intent before
                        // showImg displays it.
                        cb.base64Builder.processCrop(data!!)
                        cb.base64Builder.showImg(cb.destImageView, true)
                        cb.cropDone()
                    }
                    UCrop.RESULT_ERROR -> {
                        // The Snackbar shows UCrop's error message, or the generic unknown_error
                        // string when UCrop gives no error.
                        val cropError = UCrop.getError(data!!)
                        Snackbar.make(
                            cb.destImageView,
                            cropError?.localizedMessage ?: cb.destImageView.context.getString(string.unknown_error),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            return false
        }
    }

}
