/*
 * Forwards a dialog click to AlertDialogHandler with the arguments swapped, cast and tagged
 * "dialog".
 */
package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DialogClickHandler : (Any, Any?) -> Unit {
    override fun invoke(arg1: Any, arg2: Any?) {
        AlertDialogHandler.onDialogClick(arg2 as Number, arg1 as DialogInterface, "dialog")
    }
}
