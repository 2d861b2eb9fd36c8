/*
 * Dialog callback that only forwards the pressed button and the dialog to AlertDialogHandler; a
 * null argument makes the casts throw.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object NoOpDialogClick : (Any?, Any?) -> Unit {
    override fun invoke(dialogInterface: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialogInterface as DialogInterface,"dialog")
    }
}
