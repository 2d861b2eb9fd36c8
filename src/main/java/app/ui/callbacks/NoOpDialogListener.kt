/*
 * Dialog callback that only forwards the click to AlertDialogHandler under the tag "dialog". It
 * adds no behaviour of its own.
 */
package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import kotlin.jvm.functions.Function2

class NoOpDialogListener : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    companion object {
        /**
         * A single shared instance is exposed as a static field, so callers can reuse it instead
         * of allocating one for each dialog.
         */
        @JvmField
        val instance = NoOpDialogListener()
    }
}
