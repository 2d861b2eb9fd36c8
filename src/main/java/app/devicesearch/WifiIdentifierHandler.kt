/*
 * Applies the identifier from the admin dialog: stores it as config key and connect username,
 * clears identifierRequested so the dialog can be asked again, moves to step 1 and starts the
 * device scan.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

// Continues Wi-Fi connect after the device identifier is supplied.
internal class WifiIdentifierHandler(
    private val fragment: FindWiFiDeviceFragment
) : (Any?) -> Unit {
    override fun invoke(identifier: Any?) {
        val deviceIdentifier = identifier as String?
        if (deviceIdentifier != null) {
            fragment.deviceConfigKey = deviceIdentifier
            fragment.connectViewModel.username = deviceIdentifier
            fragment.identifierRequested = false
            fragment.findWiFiDeviceViewModel.updateStep(1)
            fragment.connectViewModel.startDeviceScan()
        }
    }
}
