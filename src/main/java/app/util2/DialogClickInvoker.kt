package app.util2

import android.content.DialogInterface

/**
 * Invokes the specified [action] when a dialog button is clicked.
 */
class DialogClickInvoker(
    val action: (DialogInterface, Int) -> Unit,
) : DialogInterface.OnClickListener {
    /**
     * Runs action with the received dialog and button index.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action(dialog, which)
}
