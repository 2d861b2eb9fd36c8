/*
 * Turns the Wi-Fi devices found into DeviceComplete entries, picks one, and starts connecting.
 * Each entry uses the device serial number as its model number, with fixed type "WFR". The chosen
 * entry goes to the register view model. If the fragment's deviceIdentifier matches an entry, or
 * is null, searching stops, the config key is cleared, the SSID is set and the WFR home view model
 * connects. Any non-empty list moves the search to stage 1.
 */
package app.devicesearch

import app.device.DeviceComplete
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

/**
 * Builds device entries from the Wi-Fi devices found and starts connecting to a matching one.
 */
class DiscoveredDevicesCallback(
    val fragment: FindWiFiDeviceFragment
) : Function1<List<PelrotixDevice>, Unit> {

    override fun invoke(devices: List<PelrotixDevice>) {
        // An empty list changes nothing, not even the stage.
        if (devices.isNotEmpty()) {
            ArrayList<DeviceComplete>().apply {
                devices.forEach { device ->
                    add(
                        DeviceComplete(
                            "1",
                            device.serialNumber(),
                            "WFR",
                            "",
                            false,
                            false,
                            false,
                            false,
                            null,
                            DeviceComplete.Type(2, "", "", ""),
                            null,
                            null,
                            null,
                            null,
                            false
                        )
                    )
                }
            }.also { list ->
                val identifier = fragment.deviceIdentifier
                // With identifier "B" and entries A, B, the choice is B. With identifier "C", the
                // choice falls back to A, but the check below fails, so A is only set on the view
                // model and no connection starts.
                val chosen = list.firstOrNull { identifier != null && it.modelNumber == identifier } ?: list.first()
                fragment.registerDeviceViewModel.setDevice(chosen)
                if (identifier != null && identifier == chosen.modelNumber) {
                    fragment.isSearching = false
                    fragment.deviceConfigKey = ""
                    fragment.wifiSsid = chosen.modelNumber
                    fragment.wfrHomeViewModel.connectDevice(identifier)

                } else if (identifier == null) {
                    fragment.isSearching = false
                    fragment.deviceConfigKey = ""
                    // With no identifier, list.first() is the same entry as chosen.
                    fragment.wifiSsid = list.first().modelNumber
                    fragment.wfrHomeViewModel.connectDevice(fragment.wifiSsid)
                }
                fragment.findWiFiDeviceViewModel.setStage(1)
            }
        }
    }
}
