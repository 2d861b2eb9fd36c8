/*
 * Behaves the same as DialogDismissNoOp but is a separate class. It also keeps its own shared
 * instance in the companion for reuse as a dialog button callback.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

class DialogDismissNoOpAlt : (DialogInterface, Number) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    companion object {
        val instance = DialogDismissNoOpAlt()
    }
}
