/*
 * Dialog button callback that passes the button and dialog to AlertDialogHandler with the tag
 * "dialog".
 */
package app.people.lambdas

import android.content.DialogInterface
import app.events.AlertDialogHandler

class DismissDialogHandler : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    companion object {
        /**
         * A single stateless instance, exposed as a static field for Java callers.
         */
        @JvmField val DISMISS = DismissDialogHandler()
    }
}
