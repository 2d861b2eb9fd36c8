package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.fensario.TravNetworkDetailsFragment

/** Observer class that observes SSID updates from the network view model. */
class NetworkSsidObserver(
    private val fragment: TravNetworkDetailsFragment,
) : (WifiScanRecord) -> Unit {

    override fun invoke(wifiScanRecord: WifiScanRecord) {
        with(fragment) {
            // Shows the SSID from each scan record as delivered, replacing the previous text.
            binding.tvSsid.text = wifiScanRecord.ssid
        }
    }
}
