/*
 * Forwards a dialog button click to AlertDialogHandler.onDialogClick with the button number, the
 * dialog and the fixed tag "dialog".
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogNumberAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, number: Int) {
        AlertDialogHandler.onDialogClick(number, dialog, "dialog")
    }
}
