/*
 * Dialog click handler that only forwards the click to the shared handler. The companion instance
 * lets callers reuse one object.
 */
package app.ui.actions4

import android.content.DialogInterface
import app.events.AlertDialogHandler

/**
 * Forward generic dialog clicks to the shared handler.
 */
class DialogDismissHandler : Function2<Any?, Any?, Unit> {
    companion object {
        val instance = DialogDismissHandler()
    }

    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
    }
}
