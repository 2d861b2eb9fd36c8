/*
 * Runnable that closes the QR-detected screen's current dialog, if one is set, and navigates to
 * the added-device destination with no arguments.
 */
package app.devicepairing

import com.pelrotix.halo.R
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class NavigateToAddedDeviceTask(private val fragment: AddDeviceQrDetectedFragment) : Runnable {
    override fun run()  {
        fragment.alertDialog?.dismiss()
        NavHostFragment.findNavController(fragment).navigate(R.id.addedDeviceFragment, null, null)
    }
}
