package app.ui.actions4

import android.content.DialogInterface
import app.events.AlertDialogHandler

/**
 * Dialog handler that only forwards the click to the shared handler.
 */
class NoOpDialogHandler : Function2<Any?, Any?, Unit> {
    companion object {
        val instance = NoOpDialogHandler()
    }

    /**
     * which must be a Number and dialog a DialogInterface; any other type throws
     * ClassCastException.
     */
    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
    }
}
