/*
 * Consumes a BLE connection report once. A report whose error is anything other than NO_ERROR, or
 * a CONNECTION_FAILED event, replaces the dialog with the not-found dialog. CONNECTION_SUCCEEDED
 * shows the success dialog and hands it to ConnectingDialogAssigner. It then gives the pending
 * device to the register view model and starts registration. Other error-free event types do
 * nothing.
 */
package app.devicesearch

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionErrorCode
import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.FragmentDialogs

/**
 * Handles the BLE connection report for the device being added.
 */
class DeviceConnectResultCallback(
    val fragment: DeviceConnectAddFragment
) : Function1<OnceValue<ConnectionReportingBLEResult>, Unit> {

    override fun invoke(event: OnceValue<ConnectionReportingBLEResult>) {
        val result = event.consume()
        // An empty consume() ends the call here.
        result ?: return
        if (result.error == ConnectionErrorCode.NO_ERROR) {
            when (result.connectionEventType) {
                ConnectionEventType.CONNECTION_SUCCEEDED -> {
                    fragment.dialog?.dismiss()
                    FragmentDialogs.showCustomLayoutDialog(
                        fragment,
                        R.layout.dialog_connection_success,
                        true,
                        ConnectingDialogAssigner(fragment)
                    )
                    fragment.pendingDevice?.let { fragment.registerViewModel.setDevice(it) }
                    // deviceTypeName was set from the scanned code by
                    // DeviceFamilySelectedCallback; nothing is registered when pendingDevice is
                    // null.
                    fragment.pendingDevice?.let { fragment.registerViewModel.registerDevice(it.modelNumber, fragment.deviceTypeName) }
                }
                ConnectionEventType.CONNECTION_FAILED -> {
                    fragment.dialog?.dismiss()
                    fragment.showDeviceNotFoundDialog()
                }
                else -> {}
            }
        } else {
            // Every error code other than NO_ERROR ends here, whatever the event type.
            fragment.dialog?.dismiss()
            fragment.showDeviceNotFoundDialog()
        }
    }
}
