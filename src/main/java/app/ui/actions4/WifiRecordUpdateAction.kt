/*
 * Observer that fills the hub screen's Wi-Fi, cloud and cellular rows from a Wi-Fi scan record,
 * but only while the fragment's launchState is Connected. HubStateAction writes that state, so a
 * record that arrives earlier changes nothing.
 */
package app.ui.actions4

import android.widget.ImageView
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import symeza.SetupStep

class WifiRecordUpdateAction constructor(
        private val fragment: HubDeviceFragment
) :Function1<WifiScanRecord, Unit> {

    override fun invoke(record: WifiScanRecord) {
        if (fragment.launchState == SetupStep.Connected) {
            with(fragment.binding.dataConnection.wifiSection) {

                this.titleText.text = fragment.getString(R.string.wi_fi)
                // Only the SSID comes from the record. Every other text and icon in these rows is
                // fixed.
                this.statusText.text = record.ssid
                (this.icon as ImageView).setImageResource(R.drawable.ic_wifi_primary_24dp)
            }
            with(fragment.binding.cloudConnection.cloudServicesSection) {
                this.titleText.text = fragment.getString(R.string.cloud_services)
                this.statusText.text = fragment.getString(R.string.connected)
                (this.icon as ImageView).setImageResource(R.drawable.ic_cloud_done_primary_24dp)
            }
            with(fragment.binding.dataConnection.cellularDataSection) {
                this.titleText.text = fragment.getString(R.string.cellular_data)
                // Whenever this branch runs, cellular is always shown as inactive and cloud as
                // connected, whatever the record holds.
                this.statusText.text = fragment.getString(R.string.inactive)
                (this.icon as ImageView).setImageResource(R.drawable.ic_signal_strength_inactive)

            }
        }
    }
}
