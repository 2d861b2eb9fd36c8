/*
 * Shows a scan record's SSID in the Wi-Fi status panel and reveals that panel, but only while the
 * fragment's setup step is ConnectToNetwork or Connected. In any other step the record is ignored.
 */
package app.voice.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import symeza.SetupStep
import logging.Logger2

class WifiScanRecordObserver(private val fragment: HaloVoiceConnectWifiFragment) : (WifiScanRecord) -> Unit {
    override fun invoke(record: WifiScanRecord) {
       val currentState = fragment.setupStep

        if (currentState == SetupStep.ConnectToNetwork || currentState == SetupStep.Connected) {
            Logger2.i(record.ssid)
            fragment.viewBinding.wifiStatusBinding.wifiSsidText.text = record.ssid
            fragment.viewBinding.wifiStatusBinding.rootLayout.visibility = View.VISIBLE
        }
    }
}
