/*
 * Turns a scan-result map into device entries, registers the first entry on
 * registerDeviceViewModel, and picks a device to connect to. With no deviceIdentifier on the
 * fragment, the first found device is chosen; otherwise only a result whose identifier equals
 * deviceIdentifier is chosen. Choosing a device clears the searching flag and config key, records
 * the device's identifier as wifiSsid and, if no connection exists yet, scans and connects. An
 * empty map does nothing, not even the list step.
 */
package app.devicesearch

import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.device.DeviceComplete as DeviceInfo

class ScanResultsHandler(private val fragment: FindWiFiDeviceFragment) : (Map<PelrotixDevice, String>) -> Unit {
    override fun invoke(deviceList: Map<PelrotixDevice, String>) {
        val searchResults = mutableListOf<DeviceInfo>()

        if (deviceList.isNotEmpty()) {
            deviceList.forEach {
                // Each entry becomes a DeviceInfo built from its value string, with every other
                // field fixed.
                val details = DeviceInfo.Type(2, "", "", "")
                val deviceInfo = DeviceInfo("1", it.value, "CONNECT", "", false, false, false, false, null, details, null, null, null, null, false)
                searchResults.add(deviceInfo)
            }

            fragment.registerDeviceViewModel.setDevice(searchResults.first())
            // Without an expected identifier the first found device is connected right away
            val expectedWifiSsid = fragment.deviceIdentifier ?: run {
                fragment.isSearching = false
                fragment.deviceConfigKey = ""
                fragment.wifiSsid = searchResults.first().identifier
                val homeViewModel: ConnectHomeViewModel = fragment.connectViewModel
                // The key must be a Connect, or the cast below throws ClassCastException.
                val device = deviceList.keys.first()
                if (homeViewModel.connect == null) {
                    timber.log.Timber.d("Scan Called")
                    homeViewModel.scan()
                    homeViewModel.connectToDevice(device as Connect)
                }
                fragment.findWiFiDeviceViewModel.showDeviceListStep(1)
                // Because run is inline, this return leaves invoke itself, so the matching code
                // below is skipped.
                return
            }

            // With an expected identifier, a connection starts only if some result matches
            // it; the list step is shown either way.
            val matchIndex = searchResults.indexOfFirst { it.identifier == expectedWifiSsid }
            if (matchIndex >= 0) {
                fragment.isSearching = false
                fragment.deviceConfigKey = ""
                fragment.wifiSsid = searchResults[matchIndex].identifier
                val homeViewModel: ConnectHomeViewModel = fragment.connectViewModel
                // Keys and results come from iterating the same map, so a match at index 1 in
                // searchResults (the second entry) selects the second key.
                val device = deviceList.keys.elementAt(matchIndex)
                if (homeViewModel.connect == null) {
                    timber.log.Timber.d("Scan Called")
                    homeViewModel.scan()
                    homeViewModel.connectToDevice(device as Connect)
                }
            }
            fragment.findWiFiDeviceViewModel.showDeviceListStep(1)
        }
    }
}
