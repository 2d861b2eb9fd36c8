/*
 * Forwards a dialog button click to AlertDialogHandler.onDialogClick, passing the button index,
 * the dialog and the tag "dialog".
 */
package app.property.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissListener2 : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
