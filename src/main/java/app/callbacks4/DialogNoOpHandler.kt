/*
 * A dialog button callback that ignores the dialog and the pressed button.
 */
package app.callbacks4

import android.content.DialogInterface

object DialogNoOpHandler : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) { }
}
