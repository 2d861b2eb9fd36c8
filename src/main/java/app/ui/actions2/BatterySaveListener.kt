/*
 * Dialog button callback that reports the click to AlertDialogHandler, then asks the view model to
 * rename the device if its name was edited.
 */
package app.ui.actions2

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

class BatterySaveListener(
    private val fragment: SingleBankBatteryFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        // No rename request is sent when registrationId is empty or the input still equals
        // savedDeviceName.
        if (fragment.registrationId != "" && fragment.binding.deviceNameInput.inputValue != fragment.savedDeviceName) {
            fragment.singleBankHomeViewModel.renameDevice(
                fragment.registrationId,
                fragment.binding.deviceNameInput.inputValue
            )
        }
    }
}
