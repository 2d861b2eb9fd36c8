package app.fensario.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import symeza.SetupStep
import logging.Logger2

/**
 * Handles a selected scan record.
 *
 * Only shows the SSID when the setup flow is in the connect-to-network or connected state.
 */
class ConnectedSsidHandler(private val fragment: TravConnectWifiFragment) : (WifiScanRecord?) -> Unit {

    override fun invoke(record: WifiScanRecord?) {
        // Records arriving in any other step are ignored.
        val state = fragment.connectionState
        if (state == SetupStep.ConnectToNetwork || state == SetupStep.Connected) {
            // In these two steps a non-null record is required. A null one throws here.
            Logger2.instance.log(record!!.ssid)
            fragment.binding.wifiStatus.apply {
                ssidText.text = record.ssid
                statusGroup.visibility = View.VISIBLE
            }
        }
    }
}
