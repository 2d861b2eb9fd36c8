/*
 * Shared dialog click handler that forwards the button index and dialog to AlertDialogHandler,
 * tagged "dialog".
 */
package app.injection.fragments

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DismissDialogLambda : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
