/*
 * Forwards a dialog button click to AlertDialogHandler.onDialogClick with the button index, the
 * dialog and the tag "dialog"; INSTANCE is one shared, stateless instance.
 */
package app.sytarix.listeners

import android.content.DialogInterface
import app.events.AlertDialogHandler

internal class DialogDismissHandler : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    companion object {
        @JvmField
        val INSTANCE = DialogDismissHandler()
    }

}
