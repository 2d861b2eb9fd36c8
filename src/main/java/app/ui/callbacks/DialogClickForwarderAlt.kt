package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

/**
 * Callback that forwards dialog click events to AlertDialogHandler (Alt version).
 */
internal object DialogClickForwarderAlt : (DialogInterface, Number) -> Unit {

	/**
	 * Same forwarding as DialogClickForwarder; button index and dialog pass through unchanged.
	 */
	override fun invoke(dialog: DialogInterface, which: Number) {
		AlertDialogHandler.onDialogClick(which, dialog, "dialog")
	}
}
