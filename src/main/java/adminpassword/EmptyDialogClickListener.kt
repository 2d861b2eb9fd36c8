/*
 * Dialog click listener that only passes the click to AlertDialogHandler with the "dialog" tag;
 * the failure dialog uses it.
 */
package adminpassword

import android.content.DialogInterface
import app.events.AlertDialogHandler

val EmptyDialogClickListener: (DialogInterface, Number) -> Unit = object : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
