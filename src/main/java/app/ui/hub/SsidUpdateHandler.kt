/*
 * Puts the SSID from a scan record into the status panel and makes the panel visible, but only
 * while connecting or connected.
 */
package app.ui.hub

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import timber.log.Timber
import symeza.SetupStep

class SsidUpdateHandler(val fragment: HubDeviceWifiFragment) :
    (WifiScanRecord) -> Unit {
    override fun invoke(r: WifiScanRecord) {

        // In every other step the record is only dropped, and the panel keeps its earlier text and
        // visibility.
        if (fragment.launchStep == SetupStep.ConnectToNetwork || fragment.launchStep == SetupStep.Connected) {
            Timber.d(r.ssid)
            fragment.getViewBinding().wifiStatusBinding.wifiSsidText.text = r.ssid
            fragment.getViewBinding().wifiStatusBinding.rootLayout.visibility =
                View.VISIBLE
        }
    }
}
