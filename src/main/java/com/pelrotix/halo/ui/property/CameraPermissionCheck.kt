/*
 * Decides what picking the camera does: with camera access the camera opens at once, and without
 * it a confirm dialog appears whose allow button runs CameraPermissionAvatarDialog and whose
 * cancel button runs DialogResultHandler.
 */
package com.pelrotix.halo.ui.property

import android.Manifest
import androidx.core.app.ActivityCompat
import app.property.callbacks.CameraPermissionAvatarDialog
import app.property.callbacks.DialogResultHandler
import com.pelrotix.halo.R
import app.util2.FragmentDialogs

class CameraPermissionCheck(private val fragment: EditPropertyAvatarFragment): Function0<Unit> {
    override fun invoke() {
        val permission = Manifest.permission.CAMERA
        // Holds Android's shouldShowRequestPermissionRationale answer for the camera, not a grant;
        // only the dialog's confirm action uses it.
        val permissionGranted = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)
        val hasCameraPermission = fragment.viewModel.permissionRegistry.hasCameraPermission()
        if (hasCameraPermission) fragment.launchCamera()
        else {
            val title = fragment.getString(R.string.property_camera_permission_title)
            val message = fragment.getString(R.string.property_camera_permission_message)
            val allowString = fragment.getString(R.string.property_permission_allow)
            val confirmAction = CameraPermissionAvatarDialog(fragment, permissionGranted)
            val cancelString = fragment.getString(R.string.property_permission_dont_allow)
            FragmentDialogs.showConfirmDialog(fragment, title, message, allowString, confirmAction,
                cancelString, DialogResultHandler)
        }
    }
}
