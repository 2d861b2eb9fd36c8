/*
 * Back-press handler for the scan screen: each press pops one destination off the NavController
 * found from the fragment.
 */
package app.devicepairing

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

/** Scan screen: back press pops the back stack. */
class BackPressCallback2(private val f: ScanDeviceQrCodeFragment) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        NavHostFragment.findNavController(f).popBackStack()
    }
}
