/*
 * Stateless dialog button callback with an empty click handler.
 */
package app.ixberel

import android.content.DialogInterface

object SilentDialogListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
    }
}
