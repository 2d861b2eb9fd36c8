/*
 * Singleton that hands every dialog click, with its button index, to
 * AlertDialogHandler.onDialogClick, tagged "dialog".
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissLambdaB : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
                AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
