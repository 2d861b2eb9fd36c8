/*
 * Turns an add-device action string into navigation from home to QR scanning or device search; any
 * other string is ignored.
 */
package app.home3

import com.pelrotix.halo.R

class NavigationActionLambda(
	private val fragment: DashboardFragment
): (String) -> Unit {
	override fun invoke(action: String) {
		if (action == "SCAN_QR") {
			fragment.navController.navigation(R.id.homeFragment, R.id.action_homeFragment_to_scanDeviceQrCodeFragment)
		} else if (action == "SEARCH_DEVICE_QR_CODE") {
			fragment.navController.navigation(R.id.homeFragment, R.id.action_homeFragment_to_searchForDevicesFragment)
		}
	}
}
