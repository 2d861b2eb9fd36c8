/*
 * Gives a dialog button a listener that takes no action of its own when pressed.
 */
package app.property.callbacks

import android.content.DialogInterface

object DismissDialogListener : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
    }
}
