package app.ui.callbacks

import androidx.appcompat.app.b_2
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment

/**
 * Callback that stores a dialog reference on the fragment.
 */
internal class DialogStoreAction(
	private val fragment: ConnectSSIDSettingsFragment
) : (b_2) -> Unit {

	override fun invoke(dialog: b_2) {
		// Replaces any previously stored dialog; only the latest reference is kept.
		fragment.dialog = dialog
	}
}
