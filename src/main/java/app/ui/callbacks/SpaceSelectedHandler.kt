package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/**
 * Callback that handles space selection from the spinner.
 */
internal class SpaceSelectedHandler(
	private val fragment: ConnectHomeFragment
) : (String, Number) -> Unit {

	override fun invoke(space: String, id: Number) {
		id.toInt()
		// The space is selected against the fragment's current selection target.
		fragment.getHomeViewModel().spacesViewModel.selectSpace(space, fragment.registrationId)
	}
}
