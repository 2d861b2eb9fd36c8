/*
 * Passes each dialog click's button number and dialog to AlertDialogHandler.onDialogClick with the
 * tag "dialog", the same call DialogNumberAction makes.
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogNumberAction2 : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, number: Int) {
        AlertDialogHandler.onDialogClick(number, dialog, "dialog")
    }
}
