package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

/** Dialog click listener that only passes the click to [AlertDialogHandler]. */
object DialogFallbackListener : ((Any, Any) -> Unit) {
    override fun invoke(dialog: Any, which: Any) {
        // Throws ClassCastException unless which is a Number and dialog a DialogInterface.
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
    }
}
