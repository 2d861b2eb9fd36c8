package app.ui.callbacks

import android.view.MenuInflater
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/**
 * Callback to show the GPS report frequency menu.
 *
 * Creates a PopupMenu anchored to the report frequency selector and
 * forwards item clicks to GpsRateMenuListener.
 */
internal class ReportFrequencyMenuShower(
	private val fragment: ConnectHomeFragment
) : () -> Unit {

	/**
	 * Builds a new PopupMenu on every call, anchored to the frequency selector so it opens beside
	 * it.
	 */
	override fun invoke() {
		// Create a PopupMenu and inflate it with the GPS report frequency menu
		val popup = PopupMenu(fragment.requireContext(), fragment.binding.gpsReporting.reportFrequencySelect)
		val menuInflater: MenuInflater = popup.menuInflater

		// Add the item click listener to handle GPS frequency changes
		popup.setOnMenuItemClickListener(GpsRateMenuListener(fragment))

		// Items must be inflated before show() so the menu is not empty.
		menuInflater.inflate(R.menu.wifi_gps_report_frequency, popup.menu)

		// Show the menu
		popup.show()
	}
}
