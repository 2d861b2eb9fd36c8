/*
 * Runnable posted after a completed setup that dismisses the success dialog and opens device
 * registration.
 */
package app.devicepairing

import com.pelrotix.halo.R
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.bundleOf
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class NavigateToRegisterDeviceTask(private val fragment: AddDeviceQrDetectedFragment) : Runnable {
    override fun run() {
        // The registration destination gets the QR code identifier, the device identifier and the
        // product type, the last under the key device_family_name.
        val args = bundleOf(
            "qr_code_identifier" to fragment.qrCodeIdentifier,
            "device_identifier" to fragment.deviceIdentifier,
            "device_family_name" to fragment.productType
        )
        fragment.alertDialog?.dismiss()
        NavHostFragment.findNavController(fragment).navigate(R.id.registerDeviceFragment, args, null)
    }
}
