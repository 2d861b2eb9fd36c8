package app.ixberel

import android.content.DialogInterface

/**
 * Dialog button listener that ignores its dialog and button arguments and does nothing.
 */
internal object PanelDialogDismissListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = Unit
}
