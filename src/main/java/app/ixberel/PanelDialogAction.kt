/*
 * Forwards the click to AlertDialogHandler. If the fragment holds a registration id, it then asks
 * the view model to check the panel's registration; an empty id skips the check.
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

class PanelDialogAction(
    val panelFragment: DualBankPanelFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        if (panelFragment.registrationId != "") {
            panelFragment.dualBankViewModel.checkRegistration(panelFragment.registrationId)
        }
    }
}
