/*
 * Opens the admin connect dialog with the current deviceConfigKey when any non-null value arrives,
 * true or false, and hands the entered identifier to WifiIdentifierHandler.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.util2.FragmentDialogs

// Asks once for the device identifier before continuing Wi-Fi setup.
internal class WifiConnectTrigger(
    private val fragment: FindWiFiDeviceFragment
) : (Any?) -> Unit {
    override fun invoke(shouldRequestIdentifier: Any?) {
        val shouldConnect = shouldRequestIdentifier as Boolean?
        if (shouldConnect != null) {
            val currentFragment = fragment
            // identifierRequested blocks a second dialog while one is open; WifiIdentifierHandler
            // clears it once an identifier comes back.
            if (!currentFragment.identifierRequested) {
                currentFragment.identifierRequested = true
                FragmentDialogs.showAdminConnectDialog(
                    currentFragment,
                    currentFragment.deviceConfigKey,
                    WifiIdentifierHandler(currentFragment)
                )
            }
        }
    }
}
