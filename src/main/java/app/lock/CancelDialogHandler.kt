/*
 * Dialog button callback that only forwards the button code and the dialog to AlertDialogHandler,
 * with the string "dialog".
 */
package app.lock

import android.content.DialogInterface
import app.events.AlertDialogHandler

internal object CancelDialogHandler : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
