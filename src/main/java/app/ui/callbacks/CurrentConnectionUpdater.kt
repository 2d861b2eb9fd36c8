package app.ui.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment

/**
 * Callback for current connection updates.
 *
 * Shows the current connection in the SSID input and stores the same value on the fragment,
 * falling back to a dash when no connection is reported.
 */
internal class CurrentConnectionUpdater(
	private val fragment: ConnectSSIDSettingsFragment
) : (OnceValue<ConnectStatusInformation>) -> Unit {

	override fun invoke(onceValue: OnceValue<ConnectStatusInformation>) {
		// The cast assumes every delivered value is a ConnectStatusInformation; any other type
		// throws ClassCastException.
		val current_connection = (onceValue.value as ConnectStatusInformation).current_connection
		// A null connection shows the dash, and the same dash is stored below.
		fragment.binding.networkNameInput.setInputValue(current_connection ?: fragment.getString(R.string.placeholder_dash))
		fragment.ssid = current_connection ?: fragment.getString(R.string.placeholder_dash)
	}
}
