/*
 * Forwards a dialog button press to AlertDialogHandler, passing the button index, the dialog and
 * the fixed tag "dialog".
 */
package app.property.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

/**
 * Handles dialog result (button click).
 */
object DialogResultHandler : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
