/*
 * A dialog button callback that hands the button index, the dialog and the tag "dialog" to
 * AlertDialogHandler.onDialogClick.
 */
package app.util2

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogFallbackAction : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int
    ) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
