/*
 * Builds a title and a two-part message from string resources and the error's text, then shows
 * them in a confirm dialog.
 */
package app.ota.ui

import app.notifications.OnceValue
import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment

/**
 * Shows a non-cancelable error dialog for each new PelrotixError. Its OK button leaves the screen
 * through UpdateDialogListener.
 */
class UpdateErrorHandler(val fragment: UpdateDeviceFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        data as OnceValue<PelrotixError>
        // When consume gives null, no dialog is shown.
        val pelrotixError = data.consume() ?: return

        val title = fragment.getString(R.string.update_error)
        // The message is the error_with_update text, a blank line, then update_error_voice with
        // pelrotixError.message filled in as its one format argument.
        val message =
            "${fragment.getString(R.string.error_with_update)}\n\n${
                fragment.getString(
                    R.string.update_error_voice,
                    pelrotixError.message
                )
            }"

        FragmentDialogs.showConfirmDialog(
            fragment,
            title,
            message,
            fragment.getString(R.string.dialog_ok),
            UpdateDialogListener(fragment),
            cancelable = false
        )
    }
}
