/*
 * Renders one MqttConnectDeviceUIState snapshot onto ConnectHomeFragment's home screen. Each call
 * first hides the fragment's shimmer and placeholder loading views, then copies the state's
 * signal, connectivity source, internet, SSID, band and firmware values into the bound views.
 * Internet status picks both its text and its icon tint from one connection flag.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import app.connect.home.MqttConnectDeviceUIState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/**
 * Callback that binds the device UI state to the home status views.
 */
internal class HomeStatusBinder(
	private val fragment: ConnectHomeFragment
) : (MqttConnectDeviceUIState) -> Unit {

	override fun invoke(state: MqttConnectDeviceUIState) {
		// Loading views are hidden on every update, so the first state delivered ends the loading
		// display.
		fragment.hideLoadingShimmers()
		fragment.hideLoadingPlaceholders()
		fragment.hideAppShimmer()

		val b = fragment.binding

		// --- SIGNAL STATUS ---
		b.connectionSpeedText.text = state.connectionSpeed
		b.signalStrengthValueText.text = state.signalStrength

		b.connectivitySourceNameText.text = state.connectivitySource

		// --- INTERNET STATUS ---
		val internetCard = b.connectInternet

		internetCard.internetSourceText.text = state.internetSource

		// Text and tint both come from this flag, so they always agree; for example, false yields
		// the not_connected string with the brand_warning tint.
		val isConnected = state.isInternetConnected

		internetCard.statusIcon.also { icon ->
			internetCard.statusText.also { text ->
				if (isConnected) {
					text.text = fragment.getString(R.string.connected)
					// requireContext throws when the fragment is not attached, so this callback
					// must only run while it is attached.
					icon.imageTintList = ColorStateList.valueOf(fragment.resources.getColor(R.color.brand_positive, fragment.requireContext().theme))
				} else {
					text.text = fragment.getString(R.string.not_connected)
					icon.imageTintList = ColorStateList.valueOf(fragment.resources.getColor(R.color.brand_warning, fragment.requireContext().theme))
				}
			}
		}

		// --- SSID AND BAND ---
		val wifi = b.wifiBand
		wifi.ssidRow.valueText.text = state.ssid

		wifi.bandRow.valueText.text = state.wifiBand

		// --- FIRMWARE ---
		b.manufacturerInfo.firmwareText.text = state.firmware
	}
}
