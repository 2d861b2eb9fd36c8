/*
 * Turns a one-shot list of scanned devices into DeviceComplete rows, one per GPSolarPWM with a
 * non-empty serial number, then shows the list and swaps the loading view for the results.
 */
package app.devicesearch

import app.device.DeviceComplete
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.GPSolarPWM
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import java.util.ArrayList

// Builds device list rows from discovered IxbeRel solar PWM controllers.
internal class SolarPwmListBuilder(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    override fun invoke(scanResult: Any?) {
        val devices = (scanResult as OnceValue<List<PelrotixDevice>>).consume()
        // Null skips everything and leaves the loading view up; an empty list still shows an empty
        // results view.
        if (devices != null) {
            val rows = ArrayList<DeviceComplete>()
            for (device in devices) {
                // Every entry is cast to GPSolarPWM, so any other device type in the list throws.
                val serialNumber = (device as GPSolarPWM).serialNumber()
                if (serialNumber.length > 0) {
                    // The pending device supplies name and type when present; otherwise the name
                    // falls back to "GP-PWM-30-DB" and the type is null.
                    val pending = fragment.pendingDevice
                    val displayName = pending?.displayName ?: "GP-PWM-30-DB"
                    rows.add(
                        DeviceComplete("1", serialNumber, displayName, "", false, false, false, false, null, pending?.type, null, null, null, null, false)
                    )
                }
            }
            val binding = fragment.viewBinding
            binding.deviceList.showDevices(rows)
            binding.loadingView.visibility = android.view.View.INVISIBLE
            binding.resultsView.visibility = android.view.View.VISIBLE
        }
    }
}
