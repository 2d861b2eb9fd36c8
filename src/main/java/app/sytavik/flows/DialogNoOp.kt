/*
 * A click listener that ignores the dialog and button; DEFAULT is one shared instance that Java
 * reads as a field.
 */
package app.sytavik.flows

import android.content.DialogInterface

class DialogNoOp : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // No action needed on click.
    }

    companion object {
        @JvmField
        val DEFAULT = DialogNoOp()
    }
}
