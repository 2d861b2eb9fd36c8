/*
 * Turns a device-removal result string into UI: "success" shows a non-cancelable confirmation
 * whose OK runs CameraDialogStopListener, and every other value shows the removal error.
 */
package app.ui.actions3

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.util2.showConfirmDialog

class RemoveResultHandler(private val fragment: CameraDeviceFragment) : (String?) -> Unit {
    override fun invoke(p0: String?) {
        // "failure" passes null to showRemovalError, while any other value, null included, is
        // passed as is, so "timeout" reaches showRemovalError("timeout").
        when (p0) {
            "success" -> fragment.showConfirmDialog(
                title = fragment.getString(R.string.device_removed),
                message = fragment.getString(R.string.device_removed_success),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = CameraDialogStopListener(fragment),
                isCancelable = false
            )
            "failure" -> fragment.showRemovalError(null)
            else -> fragment.showRemovalError(p0)
        }
    }

}
