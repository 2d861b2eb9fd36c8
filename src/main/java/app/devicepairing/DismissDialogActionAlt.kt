/*
 * Passes the clicked dialog and button code on to AlertDialogHandler, tagged "dialog", without
 * extra handling.
 */
package app.devicepairing

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DismissDialogActionAlt : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        AlertDialogHandler.onDialogClick(p2, p1, "dialog")
    }
}
