/*
 * Passes a dialog button press and its button code to AlertDialogHandler, tagged "dialog".
 */
package app.lock

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogCancelListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
