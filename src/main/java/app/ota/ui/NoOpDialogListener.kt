/*
 * Passes a dialog button click on to AlertDialogHandler and does nothing else; which must be a
 * Number.
 */
package app.ota.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

object NoOpDialogListener : (Any?, Any?) -> Unit {
    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
    }
}
