package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

/**
 * Dialog click handler callback for cellular settings dialogs.
 *
 * Forwards to AlertDialogHandler, then calls n() on the fragment's lazily created helper.
 */
internal class CellularDialogConfirmAction(
	private val fragment: ConnectCellularSettingsFragment
) : (DialogInterface, Number) -> Unit {

	override fun invoke(dialog: DialogInterface, which: Number) {
		AlertDialogHandler.also { handler ->
			handler.onDialogClick(which, dialog, "dialog")
		}

		// Runs after AlertDialogHandler has handled the click, whichever button index was pressed.
		fragment.lazyHelper.value.navigateUp()
	}
}
