package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/**
 * Confirm of the ConnecT's change-nickname dialog: sends the typed nickname for the router's
 * registration when there is one and the name changed; DeviceNameResultHandler shows the outcome.
 */
class ConnectHomeRenameDialogAction(private val fragment: ConnectHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val nickname = fragment.binding.deviceNameInput.inputValue
        if (fragment.registrationId != "" && nickname != fragment.deviceName) {
            fragment.getHomeViewModel().renameDevice(fragment.registrationId, nickname)
        }
    }
}
