package app.util2

import android.content.DialogInterface

/**
 * Forwards the [onClick] method to the specified [action].
 */
class DialogClickForwarder(
    val action: (DialogInterface, Int) -> Unit,
) : DialogInterface.OnClickListener {
    /**
     * Hands the dialog and button index straight to action.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action(dialog, which)
}
