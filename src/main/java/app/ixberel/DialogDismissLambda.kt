/*
 * Singleton dialog click callback that forwards the button index and dialog to AlertDialogHandler
 * with the tag "dialog".
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissLambda : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
                AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
