/*
 * Forwards a dialog button click to AlertDialogHandler.onDialogClick, passing the clicked button's
 * index, the dialog and the fixed tag "dialog".
 */
package app.ui.actions2

import android.content.DialogInterface
import app.events.AlertDialogHandler

object CloseDismissListener : Function2<DialogInterface, Int, Unit> {
    override fun invoke(
        p1: DialogInterface,
        p2: Int
    ) {
        AlertDialogHandler.onDialogClick(p2, p1, "dialog")
    }
}
