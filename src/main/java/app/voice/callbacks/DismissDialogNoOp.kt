package app.voice.callbacks

import android.content.DialogInterface

/**
 * No-op dialog click listener.
 */
object DismissDialogNoOp : (DialogInterface, Int) -> Unit {

    /**
     * A single shared, stateless instance. Both arguments are ignored.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        // No action required.
    }
}
