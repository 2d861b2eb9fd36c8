/*
 * A single shared listener that does nothing, for dialog buttons that should only close the
 * dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface

internal object NoOpDialogListener2 : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
    }
}
