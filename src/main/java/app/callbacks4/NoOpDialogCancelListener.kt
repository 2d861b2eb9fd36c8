/*
 * Dialog listener that ignores the event, used where a listener is required.
 */
package app.callbacks4

import android.content.DialogInterface

object NoOpDialogCancelListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // No action on click.
    }
}
