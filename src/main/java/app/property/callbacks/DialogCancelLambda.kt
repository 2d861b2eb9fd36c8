/*
 * Dialog button callback that forwards the pressed button index and the dialog to
 * AlertDialogHandler, tagged with the label "dialog".
 */
package app.property.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogCancelLambda : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

}
