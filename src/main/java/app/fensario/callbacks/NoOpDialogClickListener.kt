/*
 * Dialog click listeners that ignore both the dialog and the button index. The companion can be
 * passed directly, and instance supplies a shared class object.
 */
package app.fensario.callbacks

import android.content.DialogInterface

class NoOpDialogClickListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
    }

    companion object : (DialogInterface, Int) -> Unit {
        override fun invoke(dialog: DialogInterface, which: Int) {
        }

        val instance: NoOpDialogClickListener = NoOpDialogClickListener()
    }
}
