/*
 * Passes the clicked button number and the dialog to AlertDialogHandler.onDialogClick under the
 * tag "dialog".
 */
package app.ui.registration

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissAction : Function2<DialogInterface, Number, Unit> {
    override fun invoke(p1: DialogInterface, p2: Number) {
        AlertDialogHandler.onDialogClick(p2,p1,"dialog")
    }
}
