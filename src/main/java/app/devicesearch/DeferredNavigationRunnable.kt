/*
 * Navigation work posted to run later, chosen by position. With 0, target must be a
 * DeviceConnectAddFragment: its pending device goes to the register view model, its dialog is
 * dismissed, and it navigates to registration with the device identifiers in a bundle. Any other
 * value treats target as a TravUpdateFragment and navigates up.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import com.pelrotix.halo.ui.fensario.TravUpdateFragment

/**
 * Delayed navigation: 0 opens device registration, anything else navigates back from the update screen.
 */
class DeferredNavigationRunnable(
    val target: Fragment,
    val position: Int = 0
) : Runnable {
    override fun run() {
        when (position) {
            0 -> {
                // The cast throws if position 0 is paired with any other fragment type.
                val f = target as DeviceConnectAddFragment
                f.pendingDevice?.let { f.registerViewModel.setDevice(it) }
                f.dialog?.dismiss()
                // device_identifier falls back to "N/A" when no device is selected.
                androidx.navigation.fragment.NavHostFragment.findNavController(f).navigate(
                    R.id.registerDeviceFragment,
                    bundleOf(
                        "qr_code_identifier" to f.deviceTypeName,
                        "device_identifier" to (f.selectedDevice?.identifier ?: "N/A"),
                        "device_family_name" to f.deviceFamilyName
                    ),
                    null
                )
            }
            else -> {
                val f = target as TravUpdateFragment
                // The run is delayed, so the fragment may already be hidden or detached by then;
                // in that case the navigation is skipped.
                if (f.isVisible && f.activity != null) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(f).navigateUp()
                }
            }
        }
    }
}
