/*
 * Dialog button callback that passes the button value, the dialog and the tag "dialog" to
 * AlertDialogHandler.onDialogClick. One shared instance is kept in the companion.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

class DialogDismissNoOp : (DialogInterface, Number) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    companion object {
        val instance = DialogDismissNoOp()
    }
}
