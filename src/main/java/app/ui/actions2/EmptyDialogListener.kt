/*
 * Dialog button callback with no state that only reports the click to AlertDialogHandler, tagged
 * "dialog".
 */
package app.ui.actions2

import android.content.DialogInterface
import app.events.AlertDialogHandler

object EmptyDialogListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
