package app.util2

import android.content.DialogInterface

/**
 * Handles a click on a dialog button.
 */
class DialogClickAction(
    val action: (DialogInterface, Int) -> Unit,
) : DialogInterface.OnClickListener {
    /**
     * Passes the dialog and clicked button index to action unchanged.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action(dialog, which)
}
