package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

/**
 * Callback that forwards dialog click events to AlertDialogHandler.
 */
internal object DialogClickForwarder : (DialogInterface, Number) -> Unit {

	/**
	 * Passes the button index and dialog through unchanged, tagged "dialog".
	 */
	override fun invoke(dialog: DialogInterface, which: Number) {
		AlertDialogHandler.onDialogClick(which, dialog, "dialog")
	}
}
