/*
 * Forwards the clicked button index and dialog, tagged "dialog", to
 * AlertDialogHandler.onDialogClick.
 */
package app.lornelin

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogDismissLambda : (DialogInterface, Number) -> Unit {
    override operator fun invoke(di: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, di, "dialog")
    }
}
