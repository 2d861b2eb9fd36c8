/*
 * Dialog click callback that asks the controller view model to delete the device with the
 * fragment's registration id.
 */
package app.ui.actions2

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

class ControllerSaveNameAction(
    val fragment: SingleBankControllerFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // An empty registration id skips the call, and this callback never dismisses the dialog.
        if (fragment.registrationId != "") {
            fragment.singleBankViewModel.deleteDevice(fragment.registrationId)
        }
    }
}
