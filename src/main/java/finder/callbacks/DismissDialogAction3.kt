package finder.callbacks

import android.content.DialogInterface

/**
 * Dialog button listener with no action of its own.
 */
object DismissDialogAction3 : Function2<DialogInterface, Int, Unit> {
    /**
     * Does nothing; pressing the button needs no further handling here.
     */
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
    }
}
