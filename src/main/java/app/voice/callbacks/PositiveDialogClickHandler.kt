/*
 * Stateless singleton that forwards a positive button click to AlertDialogHandler with the tag
 * "dialog".
 */
package app.voice.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object PositiveDialogClickHandler : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
