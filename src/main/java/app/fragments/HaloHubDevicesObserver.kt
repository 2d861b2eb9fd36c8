/*
 * Applies incoming Bluetooth configs to the alert settings view model. It does this only for
 * HALOHUB devices, and only when the first listed config's MAC address matches the fragment's.
 */
package app.fragments

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

class HaloHubDevicesObserver(val fragment: TempHumidityAlertSettingsFragment) : Function1<List<BluetoothConfig>?, Unit> {
    override fun invoke(devices: List<BluetoothConfig>?) {
        if (fragment.deviceType == "HALOHUB") {
            // Only the first entry's MAC is compared. A null or empty list yields a null MAC.
            val deviceMac = (if (devices != null) devices.firstOrNull() as BluetoothConfig? else null)?.macAddress
            if (deviceMac == fragment.deviceMacAddress) {
                fragment.getViewModel().setLoading(false)
                fragment.getViewModel().applyConfig(devices.orEmpty())
            }
        }
    }
}
