package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

/** Dialog click callback that passes the click and the dialog on to [AlertDialogHandler]. */
object DialogActionHandler : (DialogInterface, Int) -> Unit {
    /**
     * Forwards the button index and the dialog with the fixed tag "dialog".
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
