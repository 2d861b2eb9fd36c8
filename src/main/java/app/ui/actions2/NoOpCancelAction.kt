/*
 * Dialog click callback whose invoke ignores both arguments and does nothing.
 */
package app.ui.actions2

import android.content.DialogInterface

object NoOpCancelAction : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
    }
}
