/*
 * Dialog button callback that sends the typed panel name to the view model as the new nickname for
 * the fragment's registration.
 */
package app.ixberel

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.views.getInputValue

class PanelNameConfirmListener(private val fragment: DualBankPanelFragment) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
        // Skips the update when the registration id is empty or the typed text still equals
        // deviceName, e.g. the user confirmed without editing.
        if (fragment.registrationId != "" &&
            fragment.binding.deviceNameInput.getInputValue() != fragment.deviceName
        ) {
            fragment.dualBankViewModel.updateNickname(
                fragment.registrationId,
                fragment.binding.deviceNameInput.getInputValue()
            )
        }
    }
}
