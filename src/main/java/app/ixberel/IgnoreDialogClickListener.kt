/*
 * Stateless dialog button callback that does nothing on click.
 */
package app.ixberel

import android.content.DialogInterface

object IgnoreDialogClickListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
    }
}
