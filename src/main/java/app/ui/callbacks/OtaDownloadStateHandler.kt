/*
 * Turns the result of an OTA download into the next step. True posts DOWNLOAD_VALIDATING to the
 * OTA view model; false shows a non-cancelable update-error dialog whose OK button runs
 * OtaDialogConfirm.
 */
package app.ui.callbacks

import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectOTAFragment

class OtaDownloadStateHandler(private val fragment: ConnectOTAFragment) : (Boolean) -> Unit {
    override fun invoke(downloadState: Boolean) {
        if (downloadState) {
            fragment.otaViewModel.postOtaState(OTAUpdateState.DOWNLOAD_VALIDATING)
        } else {
            val commandFailed: PelrotixError = ConnectError.COMMAND_FAILED
            // The message joins the generic update error and the update_error_voice text,
            // formatted with COMMAND_FAILED's message, with a blank line between them.
            FragmentDialogs.showDialog(
                parent = fragment,
                title = fragment.getString(R.string.update_error),
                message = "${fragment.getString(R.string.error_with_update)}\n\n${fragment.getString(R.string.update_error_voice, commandFailed.message)}",
                strResId = fragment.getString(R.string.dialog_ok),
                onPositive = OtaDialogConfirm(fragment),
                cancelable = false,
            )
        }
    }
}
