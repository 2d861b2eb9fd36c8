/*
 * Navigates from the device list to a connect screen for the chosen device. It passes the model
 * number, the family name and the first connectivity mode id in a bundle, and the destination
 * depends on the family id.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import app.device.DeviceComplete
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.ViewAllDeviceFragment

internal class DeviceSelectionNavigator(private val fragment: ViewAllDeviceFragment) : (DeviceComplete) -> Unit {
    override fun invoke(device: DeviceComplete) {
        // A device with no family sends an empty family name.
        val deviceFamilyName: String = device.family?.name ?: ""
        val connectivityModes: List<DeviceComplete.ConnectivityMode>? = device.connectivityMode
        // Stays -1 when the mode list is null or empty; otherwise it takes the first mode's id,
        // for example 3 from [3, 5].
        var connectivityModeId: Int? = -1
        if (connectivityModes != null && connectivityModes.isNotEmpty()) {
            connectivityModeId = connectivityModes[0].id
        }
        val bundleCreate = bundleOf(
            "model_number" to device.modelNumber,
            "device_family_name" to deviceFamilyName,
            "device_connectivity_mode" to connectivityModeId
        )
        val manufacturerId: Int? = device.family?.id
        // Family ids 7 and 8 go to the find-connect destination. Any other id, including a device
        // with no family, goes to the connect-add destination.
        if (manufacturerId == 7 || manufacturerId == 8) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.findConnectFragment,
                bundleCreate,
                null
            )
            return
        }
        NavHostFragment.findNavController(fragment).navigate(
            R.id.deviceConnectAddFragment,
            bundleCreate,
            null
        )
    }
}
