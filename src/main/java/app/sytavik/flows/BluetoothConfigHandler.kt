/*
 * For a HALOHUB parent, checks that the first Bluetooth config belongs to this device, then ends
 * loading and gives the whole list to the water-leak view model.
 */
package app.sytavik.flows

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class BluetoothConfigHandler(
    private val fragment: SytaVikFragment,
) : (List<BluetoothConfig>?) -> Unit {
    override fun invoke(bluetoothConfigArrayList: List<BluetoothConfig>?) {
        if (fragment.parentDeviceFamily != "HALOHUB") return

        bluetoothConfigArrayList
            ?.firstOrNull()
            .let {
                // Only the first entry is matched; the rest of the list is passed on unchecked,
                // and a null or empty list yields null here.
                if (it?.macAddress == fragment.deviceIdentifier) {
                    fragment.waterLeakViewModel.setLoading(false)
                    fragment.waterLeakViewModel.updateBluetoothConfigs(bluetoothConfigArrayList)
                }
            }
    }
}
