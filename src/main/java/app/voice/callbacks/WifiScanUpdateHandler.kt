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
            // Records arriving in any other setup state are ignored, so the rows keep their
            // previous contents.
            if (launchState != SetupStep.Connected) return
            with(binding.dataConnection.wifiSection) {
                title.text = getString(R.string.wi_fi)
                // Only the ssid comes from the record. The cloud and cellular rows below use fixed
                // text and icons.
                value.text = record.ssid
                (icon as ImageView).setImageResource(R.drawable.ic_wifi_primary_24dp)
            }
            with(binding.cloudConnection.cloudServicesSection) {
                title.text = getString(R.string.cloud_services)
                value.text = getString(R.string.connected)
                (icon as ImageView).setImageResource(R.drawable.ic_cloud_done_primary_24dp)
            }
            with(binding.dataConnection.cellularDataSection) {
                title.text = getString(R.string.cellular_data)
                value.text = getString(R.string.inactive)
                (icon as ImageView).setImageResource(R.drawable.ic_signal_strength_inactive)
            }
        }
    }
}
