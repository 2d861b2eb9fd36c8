package app.callbacks4

import android.content.DialogInterface

internal class EmptyDialogListener : (DialogInterface, Int) -> Unit {
    // The button has no action of its own.
    override fun invoke(dialog: DialogInterface, which: Int) {
    }
    /**
     * One shared instance serves every dialog button that needs no action.
     */
    companion object {
        val NO_OP_DIALOG_LISTENER = EmptyDialogListener()
    }
}
