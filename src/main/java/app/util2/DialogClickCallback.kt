package app.util2

import android.content.DialogInterface

/**
 * Executes the specified [action] when a dialog button is clicked.
 */
class DialogClickCallback(
    val action: (DialogInterface, Int) -> Unit,
) : DialogInterface.OnClickListener {
    /**
     * Delegates directly to action using the dialog and index.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action(dialog, which)
}
