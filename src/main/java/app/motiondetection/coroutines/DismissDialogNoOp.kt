/*
 * Dismiss callback with the same body as CancelDialogNoOp: it forwards the click to
 * AlertDialogHandler.onDialogClick, tagged "dialog".
 */
package app.motiondetection.coroutines

import android.content.DialogInterface
import app.events.AlertDialogHandler

internal object DismissDialogNoOp : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
