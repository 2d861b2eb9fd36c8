/*
 * Forwards a dialog button click to AlertDialogHandler.onDialogClick with the button index, the
 * dialog and the tag "dialog".
 */
package app.devicesearch

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogClickHandler : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
