/*
 * Stateless dialog button callback that ignores the click entirely.
 */
package app.ixberel

import android.content.DialogInterface

object ConfirmNoOpListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
    }
}
