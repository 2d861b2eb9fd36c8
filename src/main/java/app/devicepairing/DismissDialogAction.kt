/*
 * Forwards a dialog button click, with its button code, to AlertDialogHandler under the tag
 * "dialog".
 */
package app.devicepairing

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DismissDialogAction : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        AlertDialogHandler.onDialogClick(p2, p1, "dialog")
    }
}
