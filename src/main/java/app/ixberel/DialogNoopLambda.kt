/*
 * Singleton dialog click callback that sends the button index and dialog to AlertDialogHandler,
 * tagged "dialog".
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogNoopLambda : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
                AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
