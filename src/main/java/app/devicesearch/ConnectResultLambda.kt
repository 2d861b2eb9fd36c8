/*
 * Handles a one-shot connection result for DeviceConnectAddFragment and ignores a value that was
 * already consumed. On success the open dialog is swapped for a success dialog, and the selected
 * device is set and then registered. On failure the dialog closes and a not-found dialog appears.
 */
package app.devicesearch

import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.FragmentDialogs

class ConnectResultLambda(
    private val fragment: DeviceConnectAddFragment,
) : Function1<OnceValue<Boolean>, Unit> {
    override fun invoke(oncer: OnceValue<Boolean>) {
        val isConnected: Boolean = oncer.consume() ?: return
        with(fragment) {
            if (isConnected) {
                dialog?.dismiss()
                FragmentDialogs.showCustomLayoutDialog(
                    this,
                    R.layout.dialog_connection_success,
                    true,
                    ConnectionDialogLambda(this)
                )
                selectedDevice?.let { registerViewModel.setDevice(it) }
                selectedDevice?.let {
                    registerViewModel.registerDevice(it.serialNumber, deviceTypeName)
                }
            } else {
                dialog?.dismiss()
                showDeviceNotFoundDialog()
            }
        }
    }
}
