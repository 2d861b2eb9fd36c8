/*
 * Dialog button callback that casts its arguments. It forwards the pressed button index and the
 * dialog to AlertDialogHandler.onDialogClick with the tag "dialog".
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

internal class DialogButtonLambda : Function2<Any?, Any?, Unit> {
    override fun invoke(dialog: Any?, which: Any?) {
        dialog as DialogInterface
        AlertDialogHandler.onDialogClick(which as Number, dialog, "dialog")
    }

    companion object {
        /**
         * A single shared instance, since the class holds no state.
         */
        val instance = DialogButtonLambda()
    }
}
