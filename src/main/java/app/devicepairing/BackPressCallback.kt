/*
 * Handles a back press on the QR-detected screen by popping the fragment's navigation back stack;
 * the callback argument goes unused.
 */
package app.devicepairing

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class BackPressCallback(private val fragment: AddDeviceQrDetectedFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(p1: OnBackPressedCallback) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
