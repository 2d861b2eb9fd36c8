package app.util2

import android.content.DialogInterface

/**
 * Dispatches a click event from a dialog button to the specified [action].
 */
class DialogClickDispatcher(
    val action: (DialogInterface, Int) -> Unit,
) : DialogInterface.OnClickListener {
    /**
     * Calls action with the same dialog and button index.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action(dialog, which)
}
