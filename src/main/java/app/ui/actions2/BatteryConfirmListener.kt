/*
 * Dialog button callback that reports the click to AlertDialogHandler under the tag "dialog", then
 * pops the fragment's navigation back stack.
 */
package app.ui.actions2

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

class BatteryConfirmListener(private val fragment: SingleBankBatteryFragment) :
    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.navigationController.popBackStack()
    }
}
