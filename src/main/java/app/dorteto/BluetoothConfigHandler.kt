/*
 * Handles incoming Bluetooth config lists, passing them to the fragment's view model only when
 * they belong to the fragment's own HALOHUB device.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class BluetoothConfigHandler(
    private val fragment: DorteToFragment
) : (List<*>?) -> Unit {
    override fun invoke(value: List<*>?) {
        // Only the first entry's macAddress is compared. A null or empty list gives null, so it
        // passes only if deviceIdentifier2 is also null.
        if (fragment.deviceParentFamilyName2 == "HALOHUB" &&
            (value?.let { it.firstOrNull() } as BluetoothConfig?)?.macAddress ==
            fragment.deviceIdentifier2
        ) {
            fragment.dorteToViewModel.setLoading(false)
            fragment.dorteToViewModel.updateBluetoothConfigs(value)
        }
    }
}
