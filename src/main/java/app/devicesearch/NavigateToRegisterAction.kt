/*
 * Binds FindWiFiDeviceFragment's view-model observers, then navigates to the register device
 * screen. The fragment's error code, Wi-Fi SSID and family name are passed as the QR code
 * identifier, device identifier and family name arguments.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class NavigateToRegisterAction(private val fragment: FindWiFiDeviceFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            bindViewModelObservers()
            val bundle = bundleOf(
                "qr_code_identifier" to errorCode,
                "device_identifier" to wifiSsid,
                "device_family_name" to deviceFamilyName
            )
            NavHostFragment.findNavController(fragment).navigate(
                R.id.registerDeviceFragment,
                bundle,
                null
            )
        }
    }
}
