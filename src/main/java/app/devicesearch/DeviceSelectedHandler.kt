/*
 * Handles a tap on a device in the manufacturer list. It packs the model number, family name,
 * first connectivity mode id and device name into navigation arguments. The family id then picks
 * one of three destination screens, each receiving the same arguments.
 */
package app.devicesearch

import app.device.DeviceComplete
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.ManufacturerDevicesFragment
import androidx.navigation.fragment.NavHostFragment

class DeviceSelectedHandler(private val fragment: ManufacturerDevicesFragment) :
    (DeviceComplete) -> Unit {
    override fun invoke(device: DeviceComplete) {
        // A missing family gives an empty name here and a null id below, and a null id falls to
        // the else route.
        val familyName = device.family?.name ?: ""
        val familyId = device.family?.id
        // A null or empty connectivity mode list gives -1; otherwise the id of the first entry is
        // used.
        val connectivityModeId = device.connectivityMode?.takeIf { it.isNotEmpty() }
            ?.get(0)?.id ?: -1
        // Configure navigation arguments using Bundle factory
        val args = bundleOf(
            "model_number" to device.modelNumber,
            "device_family_name" to familyName,
            "device_connectivity_mode" to connectivityModeId,
            "device_name" to device.name
        )
        // Determine target navigation destination based on family ID
        when (familyId) {
            // Ids 7 and 8 share one route and 19 has its own; any other id, or null, goes to the
            // connect/add screen.
            7, 8 -> {
                // Route to the find-connect screen
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        R.id.findConnectFragment,
                        args,
                        null
                    )
            }
            19 -> {
                // Route to smart lock search
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        R.id.smartLockSearchFragment,
                        args,
                        null
                    )
            }
            else -> {
                // Route to the device connect/add screen
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        R.id.deviceConnectAddFragment,
                        args,
                        null
                    )
            }
        }
    }
}
