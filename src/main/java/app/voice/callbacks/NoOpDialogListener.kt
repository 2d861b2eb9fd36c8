package app.voice.callbacks

import android.content.DialogInterface

/**
 * No-op click listener used by informational dialogs.
 */
object NoOpDialogListener : (DialogInterface, Int) -> Unit {

    /**
     * A single shared, stateless instance serves every dialog. Both arguments are ignored.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        // No action required.
    }
}
