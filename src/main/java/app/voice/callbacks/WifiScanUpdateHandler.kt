/*
 * Scan callback that fills the wifi, cloud and cellular status rows of the device screen. It reads
 * launchState, which DeviceStateCallback stores on the fragment, and only the wifi row uses the
 * record.
 */
package app.voice.callbacks

import android.widget.ImageView
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import symeza.SetupStep

/** Fills the wifi, cloud and cellular rows while the device is connected. */
class WifiScanUpdateHandler(private val fragment: HaloVoiceDeviceFragment) :
    (WifiScanRecord) -> Unit {
    override fun invoke(record: WifiScanRecord) {
        with(fragment) {
            // Records that arrive before the state reaches Connected are dropped, not held for
            // later.
            if (launchState != SetupStep.Connected) return
            with(binding.dataConnection.wifiSection) {
                titleText.text = getString(R.string.wi_fi)
                statusText.text = record.ssid
                (icon as ImageView).setImageResource(R.drawable.ic_wifi_primary_24dp)
            }
            // The cloud row is set to connected from the launch state alone, without reading the
            // record.
            with(binding.cloudConnection.cloudServicesSection) {
                titleText.text = getString(R.string.cloud_services)
                statusText.text = getString(R.string.connected)
                (icon as ImageView).setImageResource(R.drawable.ic_cloud_done_primary_24dp)
            }
            // Cellular data is always shown as inactive whenever this handler fills the rows.
            with(binding.dataConnection.cellularDataSection) {
                titleText.text = getString(R.string.cellular_data)
                statusText.text = getString(R.string.inactive)
                (icon as ImageView).setImageResource(R.drawable.ic_signal_strength_inactive)
            }
        }
    }
}
