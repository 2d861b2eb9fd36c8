/*
 * Forwards a dialog button click to AlertDialogHandler, tagged "dialog"; one shared instance
 * serves as the listener.
 */
package app.dorteto

import android.content.DialogInterface
import app.events.AlertDialogHandler

class DialogButtonHandler : (DialogInterface, Number) -> Unit {
    companion object {
        val instance = DialogButtonHandler()
    }

    override fun invoke(dialog: DialogInterface, which: Number): Unit {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
