/*
 * Dialog button callback that ignores the dialog and the pressed button.
 */
package app.wallet.ui

import android.content.DialogInterface

object DialogDismissListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
    }
}
