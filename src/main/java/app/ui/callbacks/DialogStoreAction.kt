package app.ui.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment

/**
 * Callback that stores a dialog reference on the fragment.
 */
internal class DialogStoreAction(
	private val fragment: ConnectSSIDSettingsFragment
) : (AlertDialog) -> Unit {

	override fun invoke(dialog: AlertDialog) {
		// Replaces any previously stored dialog; only the latest reference is kept.
		fragment.dialog = dialog
	}
}
