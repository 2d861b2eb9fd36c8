/*
 * Dialog button handler whose only step is to forward the click to AlertDialogHandler under the
 * tag "dialog".
 */
package app.device.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

object NoOpDialogClickListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
