/*
 * Stateless click handler with the same body as the cancel and neutral handlers, forwarding to
 * AlertDialogHandler with tag "dialog".
 */
package app.ui.actions4

import android.content.DialogInterface
import app.events.AlertDialogHandler

object ConfirmDialogHandler: Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialogInterface, "dialog")
    }
}
