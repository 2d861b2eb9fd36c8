package syleno

import android.content.DialogInterface

/**
 * Cancel action for the recurring payment dialog, which cannot be dismissed any other way.
 */
object EmptyDialogCallback : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Nothing to do; the dialog only closes
    }
}
