/*
 * Forwards a dialog button click, with its index and the "dialog" tag, to
 * AlertDialogHandler.onDialogClick.
 */
package app.tank2

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissAction : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
