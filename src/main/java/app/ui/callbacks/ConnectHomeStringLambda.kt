/*
 * Handles the admin connect dialog result, but only while the fragment is visible and attached. A
 * serial starts loading that device, and null navigates back.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import androidx.navigation.fragment.NavHostFragment

class ConnectHomeStringLambda(private val fragment: ConnectHomeFragment) : (String?) -> Unit {
    override fun invoke(serial: String?): Unit = with(fragment) {
        if (isVisible && activity != null) {
            // Re-arms isFirstLoad so ConnectHomeBooleanLambda can open the dialog again.
            isFirstLoad = true
            if (serial != null) {
                showLoadingShimmers()
                binding.loadingLayout.visibility = View.GONE
                cachedSerial = serial
                getHomeViewModel().updateDevice(deviceIdentifier, serial)
            } else {
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
