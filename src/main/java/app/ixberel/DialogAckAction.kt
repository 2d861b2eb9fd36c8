/*
 * Singleton dialog listener that passes the pressed button and the dialog to AlertDialogHandler
 * under the tag dialog.
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogAckAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, id: Int) {
        AlertDialogHandler.onDialogClick(id, dialog, "dialog")
    }
}
