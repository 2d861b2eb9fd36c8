/*
 * Dialog click callback that sends the text now in the controller's name input to the view model
 * as the device's new name.
 */
package app.ui.actions2

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.views.getInputValue

class ControllerRenameAction(
    val fragment: SingleBankControllerFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // No call is made when the registration id is empty or the input still equals deviceName;
        // for example, an unchanged "Pump" sends nothing.
        if (fragment.registrationId != "" && fragment.binding.deviceNameInput.getInputValue() != fragment.deviceName) {
            fragment.singleBankViewModel.renameDevice(
                fragment.registrationId,
                fragment.binding.deviceNameInput.getInputValue()
            )
        }
    }
}
