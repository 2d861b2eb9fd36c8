/*
 * Reacts to the outcome of a connect attempt on DeviceConnectAddFragment, dismissing the dialog
 * the fragment holds in either case. On success it opens the connection-success dialog, whose
 * setter stores it back into fragment.dialog. It then hands the selected device to the register
 * view model and asks it to register by model number and device type name. On failure it shows the
 * not-found dialog.
 */
package app.devicesearch

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.FragmentDialogs

class ConnectResultHandler2(private val fragment: DeviceConnectAddFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        with(fragment) {
            // Both selectedDevice blocks are skipped when no device is selected, so the success
            // dialog still shows without any registration.
            if (success) {
                // Dismiss current dialog
                dialog?.dismiss()

                // Show success dialog
                FragmentDialogs.showCustomLayoutDialog(
                    layoutResId = R.layout.dialog_connection_success,
                    isCancelable = true,
                    fragment = fragment,
                    onDialogCreated = ConnectSuccessDialogSetter(this)
                )

                // Set device in ViewModel
                selectedDevice?.let { connectedDevice ->
                    getRegisterViewModel().setDevice(connectedDevice)
                }

                // Register the connected device
                selectedDevice?.let { device ->
                    getRegisterViewModel().registerDevice(
                        identifier = device.modelNumber,
                        variant = deviceTypeName
                    )
                }

            } else {
                // Dismiss current dialog
                dialog?.dismiss()
                // Show device not found dialog
                showDeviceNotFoundDialog()
            }
        }
    }
}
