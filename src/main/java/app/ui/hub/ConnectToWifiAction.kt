/*
 * Turns the choice of a scanned network into navigation to the password entry screen.
 */
package app.ui.hub

import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
// Opens the password screen for the chosen network.
class ConnectToWifiAction(val fragment: HubDeviceWifiFragment) :
    (HaloSymeZaResult) -> Unit {
    override fun invoke(result: HaloSymeZaResult) {
        val deviceName = result.deviceName
        // The result's deviceName travels under the key network_ssid, which must match the key the
        // destination reads.
        val bundle = androidx.core.os.bundleOf("network_ssid" to deviceName)
        fragment.lazyHelper.value
            .navigate(R.id.action_ConnectWifiFragment_to_hubEnterWifiPasswordFragment, bundle, null)
    }
}
