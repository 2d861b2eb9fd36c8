/*
 * Singleton dialog callback that only passes the button index and the dialog to AlertDialogHandler
 * with tag "dialog".
 */
package app.device.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

object NoOpDialogHandler : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
