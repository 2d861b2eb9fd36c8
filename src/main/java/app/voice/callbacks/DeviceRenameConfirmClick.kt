/*
 * On confirm, passes the click to AlertDialogHandler and requests a rename using the text from the
 * device name input.
 */
package app.voice.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class DeviceRenameConfirmClick(private val fragment: HaloVoiceDeviceFragment) :
    (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        // This is skipped when no registration id is set or when the typed name equals the current
        // deviceName, so an unchanged name sends no request.
        if (fragment.registrationId != "" && fragment.binding.deviceName.inputValue != fragment.deviceName) {
            fragment.deviceViewModel.renameDevice(
                fragment.registrationId,
                fragment.binding.deviceName.inputValue
            )
        }
    }
}
