/*
 * Stateless dialog listener that forwards the button id and the dialog to AlertDialogHandler,
 * tagged dialog.
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogCloseAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
