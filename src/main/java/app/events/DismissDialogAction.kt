/*
 * Dialog click action that forwards to AlertDialogHandler with a fixed "dialog" tag, which
 * dismisses the dialog.
 */
package app.events

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface, Int) -> Unit {
    
    override fun invoke(dialogInterface: DialogInterface, which: Int) = AlertDialogHandler()(which, dialogInterface, "dialog")
}
