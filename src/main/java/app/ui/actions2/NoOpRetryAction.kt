/*
 * Dialog click callback with an empty body; nothing is retried or changed.
 */
package app.ui.actions2

import android.content.DialogInterface

object NoOpRetryAction : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
    }
}
