package app.home3

import android.content.DialogInterface
import app.events.AlertDialogHandler

/** Dialog button listener that passes the click on to [AlertDialogHandler]. */
object DialogButtonListener : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // The button index and dialog are passed on with the fixed "dialog" tag.
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }
}
