/*
 * A dialog click listener that does nothing; DEFAULT is one shared instance, exposed to Java as a
 * static field.
 */
package app.sytavik.flows

import android.content.DialogInterface

class DialogDismiss : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // No action needed on click.
    }

    companion object {
        @JvmField
        val DEFAULT = DialogDismiss()
    }
}
