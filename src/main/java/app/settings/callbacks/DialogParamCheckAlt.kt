/*
 * A second do-nothing dialog click handler that ignores the dialog and the button index.
 */
package app.settings.callbacks

import android.content.DialogInterface

object DialogParamCheckAlt : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
    }
}
