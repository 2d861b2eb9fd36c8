/*
 * Moves from DeviceConnectAddFragment to the register device screen. The arguments are the device
 * type name, the selected device's model number ("N/A" when none is selected) and the family name.
 * Before navigating it hands the selected device to the register view model and dismisses the held
 * dialog.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import androidx.navigation.fragment.NavHostFragment

class NavigateToRegisterRunnable(private val fragment: DeviceConnectAddFragment) : Runnable {
    override fun run() {
        with(fragment) {
            val bundle = bundleOf(
                "qr_code_identifier" to deviceTypeName,
                "device_identifier" to (selectedDevice?.modelNumber ?: "N/A"),
                "device_family_name" to deviceFamilyName
            )
            // Set device object in ViewModel
            selectedDevice?.let { device ->
                getRegisterViewModel().setDevice(device)
            }
            dialog?.dismiss()

            NavHostFragment.findNavController(fragment).navigate(
                R.id.registerDeviceFragment,
                bundle,
                null
            )
        }
    }
}
