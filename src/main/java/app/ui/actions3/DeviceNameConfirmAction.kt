/*
 * Dialog button callback that first passes the click to AlertDialogHandler, then sends the edited
 * device name to voiceViewModel.updateDeviceName.
 */
package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.events.AlertDialogHandler

class DeviceNameConfirmAction(private val fragment: CameraDeviceFragment) :
    Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(
            which,
            dialog,
            "dialog"
        )
        val deviceFragment: CameraDeviceFragment = fragment
        // The update is skipped when registrationId is empty or the input still equals the current
        // deviceName, so an unchanged name causes no call.
        if ((deviceFragment.registrationId != "") && (deviceFragment.binding.deviceNameInput.inputValue != deviceFragment.deviceName)) {
            deviceFragment.voiceViewModel.updateDeviceName(
                deviceFragment.registrationId,
                deviceFragment.binding.deviceNameInput.inputValue
            )
        }
    }
}
