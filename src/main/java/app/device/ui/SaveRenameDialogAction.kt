/*
 * Save handler for the rename dialog. After reporting the click, it asks the voice view model to
 * rename the device, but only when a voice device id is set and the typed name differs from the
 * current name.
 */
package app.device.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

class SaveRenameDialogAction(private val fragment: BaseDeviceFragment) :
    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")

        if (fragment.voiceDeviceId != "") {
            val binding = fragment.binding
            val inputValue = binding.nameInput.getInputValue()
            if (inputValue != fragment.deviceName) {
                fragment.voiceViewModel.renameDevice(
                    fragment.voiceDeviceId,
                    binding.nameInput.getInputValue()
                )
            }
        }
    }
}
