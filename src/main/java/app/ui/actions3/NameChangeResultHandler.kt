/*
 * Shows the outcome of a name change: true opens a non-cancelable confirmation whose OK runs
 * DeviceNameSaveAction, and false opens a cancelable error dialog whose OK runs
 * DeviceNameResetAction.
 */
package app.ui.actions3

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.util2.showConfirmDialog

class NameChangeResultHandler(
    private val fragment: CameraDeviceFragment
) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // A null result shows no dialog at all.
        if (result != null) {
            if (result) {
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_name_changed),
                    message = fragment.getString(R.string.device_name_changed_msg),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = DeviceNameSaveAction(fragment),
                    isCancelable = false
                )
            } else fragment.showConfirmDialog(
                title = fragment.getString(R.string.device_error),
                message = fragment.getString(R.string.device_error_name_msg),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = DeviceNameResetAction(fragment),
                isCancelable = true
            )
        }
    }
}
