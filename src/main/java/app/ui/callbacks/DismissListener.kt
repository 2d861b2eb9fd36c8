package app.ui.callbacks

import android.content.DialogInterface

class DismissListener : (DialogInterface, Int) -> Unit {
    // No action beyond the dialog's own button handling
    override fun invoke(dialog: DialogInterface, which: Int) = Unit

    companion object {
        /**
         * This holds no state, so one shared instance serves every dialog.
         */
        @JvmField val DISMISS = DismissListener()
    }
}
