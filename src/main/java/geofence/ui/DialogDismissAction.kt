/*
 * Forwards a dialog button click to AlertDialogHandler with the button index, the dialog and the
 * fixed string "dialog".
 */
package geofence.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

val DialogDismissAction: (DialogInterface, Number) -> Unit = { dialog, which ->
    AlertDialogHandler.onDialogClick(which, dialog, "dialog")
}
