package app.devicesearch

import ble.OBAdvertisementData
import app.device.DeviceComplete
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import java.util.ArrayList
import java.util.Locale

// Maps AlbeVo scan results into DeviceComplete list rows.
internal class AlbeVoListBuilder(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    /**
     * Replaces the shown list with one row per AlbeVo that has a usable advertised name, then
     * swaps the loading view for the results.
     */
    override fun invoke(scanResult: Any?) {
        val smartWaves = (scanResult as OnceValue<List<PelrotixDevice>>).consume()
        if (smartWaves != null) {
            val devices = ArrayList<DeviceComplete>()
            for (wave in smartWaves) {
                val advData = (wave as AlbeVo).latestAdvData.value as OBAdvertisementData?
                val deviceName = advData?.deviceName?.let {
                    it.split(" ").getOrNull(1) as String?
                } ?: ""
                if (deviceName.length > 0) {
                    // The serial is the first 12 characters, upper-cased with Locale.ROOT so the
                    // result does not vary with the device language.
                    val serial = deviceName.take(12).uppercase(Locale.ROOT)
                    val pending = fragment.pendingDevice
                    // The pending device's name and type win over the "ALBEVO" fallback. The
                    // type stays null when nothing is pending.
                    val displayName = pending?.displayName ?: "ALBEVO"
                    devices.add(
                        DeviceComplete("1", serial, displayName, "", false, false, false, false, null, pending?.type, null, null, null, null, false)
                    )
                }
            }
            // This runs even when no row qualified, so an empty list still ends the loading state.
            val binding = fragment.viewBinding
            binding.deviceList.showDevices(devices)
            binding.loadingView.visibility = android.view.View.INVISIBLE
            binding.resultsView.visibility = android.view.View.VISIBLE
        }
    }
}
