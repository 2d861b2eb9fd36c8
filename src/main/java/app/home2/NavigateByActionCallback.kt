/*
 * Maps an action string to a navigation from the home screen: SCAN_QR opens the device QR scanner
 * and SEARCH_DEVICE_QR_CODE opens the device search, while any other string does nothing.
 */
package app.home2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment

internal class NavigateByActionCallback(
    private val fragment: HomeFragment,
) : (String) -> Unit {
    override fun invoke(action: String) {
        if (action == "SCAN_QR") {
            fragment.navController.navigate(R.id.action_homeFragment_to_scanDeviceQrCodeFragment, null, null)
        } else if (action == "SEARCH_DEVICE_QR_CODE") {
            fragment.navController.navigate(R.id.action_homeFragment_to_searchForDevicesFragment, null, null)
        }
    }
}
