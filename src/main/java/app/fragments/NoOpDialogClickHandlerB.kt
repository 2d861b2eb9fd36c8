/*
 * Dialog click callback that ignores both its dialog and button arguments.
 */
package app.fragments

import android.content.DialogInterface

object NoOpDialogClickHandlerB : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, button: Int) {
    }
}
