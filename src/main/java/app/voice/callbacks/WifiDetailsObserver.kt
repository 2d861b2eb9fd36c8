/*
 * Shows the selected scan record's SSID and the name of its security value on the network details
 * screen.
 */
package app.voice.callbacks

import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.voice.HaloVoiceNetworkDetailsFragment

class WifiDetailsObserver(
    private val fragment: HaloVoiceNetworkDetailsFragment
) : (WifiScanRecord) -> Unit {
    override fun invoke(record: WifiScanRecord) {
        fragment.binding.run {
            ssidText.text = record.ssid
            securityValue.text = record.security.name
        }
    }
}
