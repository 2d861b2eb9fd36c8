package app.ui.actions2

import android.content.DialogInterface

/**
 * Shared click handler for dialog buttons that need no extra action.
 */
object DialogDismissNoOp : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Nothing to do on click
    }
}
