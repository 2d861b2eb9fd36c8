package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler

/**
 * Callback that forwards dialog click events to AlertDialogHandler (Third version).
 */
internal object DialogClickForwarderThird : (DialogInterface, Number) -> Unit {

	/**
	 * Identical to DialogClickForwarder: forwards the click with the "dialog" tag only.
	 */
	override fun invoke(dialog: DialogInterface, which: Number) {
		AlertDialogHandler.onDialogClick(which, dialog, "dialog")
	}
}
