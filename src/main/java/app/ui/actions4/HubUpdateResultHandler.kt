/*
 * Reacts to an update check result. When an update is available, it opens the fragment's update
 * dialog with runCheck false; otherwise it shows a cancelable up-to-date dialog.
 */
package app.ui.actions4

import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Handler for update available result.
 */
class HubUpdateResultHandler(val fragment: HubDeviceFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null value returns early without showing any dialog.
        val available: Boolean = value as Boolean? ?: return

        if (available) {
            // The format argument is filled with an empty string.
            val title = fragment.getString(R.string.hub_update_available_msg, "")
            fragment.showUpdateAvailableDialog(title, runCheck = false)
        } else {
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.no_update_available),
                message = fragment.getString(R.string.device_up_to_date),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = NoOpDialogHandler.instance,
                isCancelable = true
            )
        }
    }
}
