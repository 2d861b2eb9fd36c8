/*
 * Dialog callback that only forwards the button click to AlertDialogHandler; the stateless
 * INSTANCE can be shared across dialogs.
 */
package app.ui.actions3

import android.content.DialogInterface
import app.events.AlertDialogHandler

internal class DismissDialogAction : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(
            which,
            dialog,
            "dialog"
        )
    }

    companion object {
        @JvmField
        val `INSTANCE`: DismissDialogAction = DismissDialogAction()
    }
}
