/*
 * Dismisses the dialog, whichever button was pressed.
 */
package app.devicesearch

import android.content.DialogInterface

object DialogClickListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
