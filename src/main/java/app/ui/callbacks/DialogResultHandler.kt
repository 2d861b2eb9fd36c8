package app.ui.callbacks

import android.content.DialogInterface

// Alert dialog result delegate; the button needs no further action
object DialogResultHandler : (DialogInterface, Number) -> Unit {
    /**
     * Intentionally empty: both the dialog and the button value are ignored.
     */
    override fun invoke(dialog: DialogInterface, which: Number) {
    }
}
