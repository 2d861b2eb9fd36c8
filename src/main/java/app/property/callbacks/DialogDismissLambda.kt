/*
 * Forwards the pressed button index and the dialog to AlertDialogHandler with the label "dialog";
 * its body is the same as DialogCancelLambda's.
 */
package app.property.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissLambda : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

}
