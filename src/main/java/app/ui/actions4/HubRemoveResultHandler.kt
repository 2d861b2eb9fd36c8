/*
 * Reacts to a removal result string. "success" shows a non-cancelable confirmation whose OK button
 * navigates up, and every other value goes to the fragment's removal error display.
 */
package app.ui.actions4

import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Handler for device removal result.
 */
class HubRemoveResultHandler(val fragment: HubDeviceFragment) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val result = value as String?
        when {
            result == "success" -> {
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_removed),
                    message = fragment.getString(R.string.device_removed_success),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = DeviceRemoveConfirmHandler(fragment),
                    isCancelable = false
                )
            }
            // The literal "failure" is passed as null. Any other string, null included, is passed
            // through unchanged.
            result == "failure" -> {
                fragment.showRemovalError(null)
            }
            else -> {
                fragment.showRemovalError(result)
            }
        }
    }
}
