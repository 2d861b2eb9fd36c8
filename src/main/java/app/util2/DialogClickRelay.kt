package app.util2

import android.content.DialogInterface

/**
 * Relays a click event on a dialog button to the specified [action].
 */
class DialogClickRelay(
    val action: (DialogInterface, Int) -> Unit,
) : DialogInterface.OnClickListener {
    /**
     * Forwards dialog and button index to action without any checks.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action(dialog, which)
}
