/*
 * Dispatches a click by kind to one of three fragments, casting the held fragment to match. Kind 0
 * acts only when ConnectHomeFragment is active: it shows a check dialog and sends the
 * CHANGE_NETWORK action. Kind 1 logs a test exception and shows a toast. Every other kind handles
 * the camera on EditAccountAvatarFragment: it asks through a confirm dialog when the camera
 * permission is missing and takes a picture otherwise.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.DevToolsFragment
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import app.settings.callbacks.CameraPermissionDialog
import app.settings.callbacks.DialogClickAction
import kotlin.stackTraceToString
import logging.Logger2
import app.util2.showConfirmDialog
import app.util2.FragmentDialogs.showToast
import permissions.PermissionChecker

/**
 * Shared click listener for actions in ConnectHomeFragment, DevToolsFragment and EditAccountAvatarFragment.
 */
class HomeFragmentClickListener(
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = fragment as ConnectHomeFragment
                if (f.isActive) {
                    f.showActiveCheckDialog()
                    f.getHomeViewModel().handleAction(ConnectHomeFragment.SettingsSection.CHANGE_NETWORK)
                }
            }
            1 -> {
                val f = fragment as DevToolsFragment
                try {
                    // Throwing and catching here gives a real stack trace to log through Logger2.
                    throw Exception("Test error from DevTools")
                } catch (e: Exception) {
                    Logger2.logError("Test Error: ${e.stackTraceToString()}")
                    showToast(1, f, "Error message is sent")
                }
            }
            else -> {
                val f = fragment as EditAccountAvatarFragment
                f.permissionRequested = true
                // This is computed before the permission check and handed to
                // CameraPermissionDialog, so the dialog knows whether the system already reports
                // the camera permission as denied.
                val isDenied = PermissionChecker.isPermissionDenied(f.requireActivity(), "android.permission.CAMERA")
                // Without camera permission, no picture is taken until the user answers the
                // dialog.
                if (!f.viewModel.permissionRegistry.hasCameraPermission()) {
                    val title = f.getString(R.string.property_camera_permission_title)
                    val message = f.getString(R.string.property_camera_permission_message)
                    val positiveText = f.getString(R.string.property_permission_allow)
                    val confirmListener = CameraPermissionDialog(f, isDenied)
                    val negativeText = f.getString(R.string.property_permission_dont_allow)
                    f.showConfirmDialog(
                        title, message, positiveText, confirmListener, negativeText,
                        DialogClickAction
                    )
                } else {
                    f.dispatchTakePicture()
                }
            }
        }
    }
}
