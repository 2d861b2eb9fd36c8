/*
 * No-op dialog callback that ignores both the dialog and the button index.
 */
package app.voice.callbacks

import android.content.DialogInterface

object DialogDismissListener : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        // Intentionally does nothing.
    }
}
