/*
 * On confirm, passes the click to AlertDialogHandler, then asks the device view model to
 * disconnect voice for the fragment's current device identifier.
 */
package app.voice.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class DeviceRemoveConfirmClick(private val fragment: HaloVoiceDeviceFragment): (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.deviceViewModel.disconnectVoice(fragment.deviceIdentifier)
    }
}
