/*
 * Callback that applies the device removal result: it disconnects voice and shows a confirm dialog
 * on success, and shows a removal error otherwise.
 */
package app.voice.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.util2.showConfirmDialog

/** Applies the outcome of removing the device. */
class DeviceRemoveResultHandler(private val fragment: HaloVoiceDeviceFragment) :
    (String?) -> Unit {
    override fun invoke(result: String?) {
        with(fragment) {
            // A null result falls to the else branch and passes null, the same as "failure"; any
            // other string is handed on as the error text.
            when (result) {
                "success" -> {
                    deviceViewModel.disconnectVoice(deviceIdentifier)
                    showConfirmDialog(
                        getString(R.string.device_removed),
                        getString(R.string.device_removed_success),
                        getString(R.string.dialog_ok),
                        DeviceResetDialogListener(this),
                        isCancelable = false
                    )
                }
                "failure" -> showRemovalError(null)
                else -> showRemovalError(result)
            }
        }
    }
}
