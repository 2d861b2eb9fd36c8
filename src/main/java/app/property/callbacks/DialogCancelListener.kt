/*
 * Forwards the button value and dialog to AlertDialogHandler.onDialogClick under the fixed tag
 * "dialog", the same call DialogDismissListener makes.
 */
package app.property.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogCancelListener : (DialogInterface, Number) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Number,
    ) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
