/*
 * Writes a scan record's SSID and its security's name into the network-details text fields,
 * overwriting earlier values on each call.
 */
package app.ui.hub

import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.device.dataconnection.HubNetworkDetailsFragment

internal class NetworkRecordBinder(private val fragment: HubNetworkDetailsFragment) :
        (WifiScanRecord) -> Unit {
    override fun invoke(record: WifiScanRecord) {
        fragment.binding.ssidText.text = record.ssid
        fragment.binding.securityValue.text = record.security.name
    }
}
