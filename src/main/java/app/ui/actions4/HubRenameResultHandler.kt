/*
 * Shows the outcome of a hub rename as a dialog. True gets a non-cancelable confirmation with
 * DeviceNameConfirmAction on OK, and false gets an error dialog with HubDeviceDialogLambda.
 */
package app.ui.actions4

import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Handler for rename result.
 */
class HubRenameResultHandler(val fragment: HubDeviceFragment) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // A null result is ignored, so no dialog appears.
        val result = value as Boolean? ?: return
        if (result) {
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.device_name_changed),
                message = fragment.getString(R.string.device_name_changed_msg),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = DeviceNameConfirmAction(fragment),
                isCancelable = false
            )
        } else {
            // Unlike the success dialog, the error dialog is marked cancelable.
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.device_error),
                message = fragment.getString(R.string.device_error_name_msg),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = HubDeviceDialogLambda(fragment),
                isCancelable = true
            )
        }
    }
}
