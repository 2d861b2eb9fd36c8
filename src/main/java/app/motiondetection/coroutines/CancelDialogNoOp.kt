/*
 * Cancel callback that only forwards the click to AlertDialogHandler.onDialogClick under the tag
 * "dialog".
 */
package app.motiondetection.coroutines

import android.content.DialogInterface
import app.events.AlertDialogHandler

internal object CancelDialogNoOp : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
