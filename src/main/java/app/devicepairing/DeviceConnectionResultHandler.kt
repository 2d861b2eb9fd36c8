package app.devicepairing

import app.device3.DeviceModelMapper
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import app.util2.FragmentDialogs

/**
 * Observer for the device connection result (a OnceValue of Boolean):
 *  - success -> dismiss connect dialog, show "Connected" dialog, then
 *               registerDeviceViewModel.registerDevice(device identifier, mapped model code)
 *  - failure -> dismiss dialog, show "device not found"
 */
class DeviceConnectionResultHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as OnceValue<Boolean>).consume()?.let { success ->
            with(f) {
                if (success) {
                    // Closes the light-connection dialog stored by LightConnectDialogHolder.
                    alertDialog?.dismiss()
                    FragmentDialogs.showLayoutDialog(f, R.layout.dialog_connection_success, true, ConnectionSuccessDialogHolder(f))
                    // Registration starts at once, with no delay; an identifier without a mapped
                    // code is sent as is.
                    registerDeviceViewModel.registerDevice(deviceIdentifier, DeviceModelMapper.modelToCode[f.qrCodeIdentifier] ?: qrCodeIdentifier)
                } else {
                    // The dialog is dismissed on failure too, so only the not-found dialog
                    // remains.
                    alertDialog?.dismiss()
                    AddDeviceQrDetectedFragment.showDeviceNotFoundDialog(f)
                }
            }
        }
    }
}
