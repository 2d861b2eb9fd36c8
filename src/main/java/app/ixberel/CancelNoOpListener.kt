/*
 * Shared stateless dialog button callback whose click does nothing.
 */
package app.ixberel

import android.content.DialogInterface

object CancelNoOpListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
    }
}
