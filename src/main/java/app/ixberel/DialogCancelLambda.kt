/*
 * Dialog click callback as a singleton that passes the button index and dialog to
 * AlertDialogHandler under the tag "dialog".
 */
package app.ixberel

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogCancelLambda : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
                AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
