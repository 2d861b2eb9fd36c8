/*
 * Dialog button callback that passes the which value and the dialog to
 * AlertDialogHandler.onDialogClick with the tag "dialog".
 */
package app.weldebex.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissAction : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
