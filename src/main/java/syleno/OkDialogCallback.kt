package syleno

import android.content.DialogInterface

/**
 * OK action for the auto-renew error dialog.
 */
object OkDialogCallback : Function2<DialogInterface, Int, Unit>{
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Nothing to do; the dialog only closes
    }
}
