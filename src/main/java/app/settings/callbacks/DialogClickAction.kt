/*
 * Adapts a dialog click callback, taking the dialog and a numeric button index, to
 * AlertDialogHandler.onDialogClick with the fixed tag "dialog".
 */
package app.settings.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogClickAction : (DialogInterface, Number) -> Unit {
    override operator fun invoke(
        dialogInterface: DialogInterface,
        int: Number
    ) {
        AlertDialogHandler.onDialogClick(
            which = int,
            dialog = dialogInterface,
            tag = "dialog"
        )
    }
}
