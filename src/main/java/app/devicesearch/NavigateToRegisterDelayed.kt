/*
 * Runs after the connection-success dialog. It packs the device type, device identifier and family
 * name into navigation arguments, hands the selected device to registerViewModel, closes the open
 * dialog and navigates to registerDeviceFragment.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class NavigateToRegisterDelayed(private val fragment: DeviceConnectAddFragment) : Runnable {
    override fun run() {
        // With no selected device the identifier argument becomes "N/A" and registerViewModel is
        // left unchanged.
        val bundle = bundleOf(
            "qr_code_identifier" to fragment.deviceTypeName,
            "device_identifier" to (fragment.selectedDevice?.identifier ?: "N/A"),
            "device_family_name" to fragment.deviceFamilyName
        )
        fragment.selectedDevice?.let {
            fragment.registerViewModel.setDevice(it)
        }
        fragment.dialog?.dismiss()
        fragment.findNavController().navigate(
            R.id.registerDeviceFragment,
            bundle,
            null
        )
    }
}
