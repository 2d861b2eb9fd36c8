/*
 * Dialog click listener that delegates entirely to AlertDialogHandler.onDialogClick using the tag
 * "dialog".
 */
package app.devicepairing

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DismissDialogActionB : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        AlertDialogHandler.onDialogClick(p2, p1, "dialog")
    }
}
