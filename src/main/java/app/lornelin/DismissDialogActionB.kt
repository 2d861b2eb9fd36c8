/*
 * Dialog button callback passing the button index and dialog to AlertDialogHandler.onDialogClick
 * with tag "dialog".
 */
package app.lornelin

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DismissDialogActionB : (DialogInterface, Int) -> Unit {
    override fun invoke(di: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, di, "dialog")
    }
}
