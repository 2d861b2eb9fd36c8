/*
 * Stateless dialog click callback that passes the button index and the dialog to
 * AlertDialogHandler.onDialogClick with the fixed tag "dialog".
 */
package app.settings.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DismissDialogAction : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(
            which,
            dialog,
            "dialog"
        )
    }
}
