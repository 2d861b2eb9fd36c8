/*
 * Passes the clicked button value and the dialog to AlertDialogHandler.onDialogClick with the tag
 * "dialog", the same call DialogCancelListener makes.
 */
package app.property.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissListener : (DialogInterface, Number) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Number,
    ) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
