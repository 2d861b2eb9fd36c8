/*
 * Handles the admin connect dialog's result for ConnectHomeFragment. A value becomes the cached
 * serial and view-model username and updates the device; null pops the screen.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

// Connects with the entered value, or leaves the screen when none was given.
class HomeResultCallback(val fragment: ConnectHomeFragment) : (String?) -> Unit {
    override fun invoke(resultUsername: String?) {
        // Ignored when hidden or detached, leaving isFirstLoad unchanged.
        if (!fragment.isVisible || fragment.activity == null) return
        // Re-arms the prompt in ConnectionStateCallback.
        fragment.isFirstLoad = true
        if (resultUsername != null) {
            fragment.showLoadingShimmers()
            fragment.binding.loadingLayout.visibility = View.GONE
            fragment.cachedSerial = resultUsername
            fragment.getHomeViewModel().username = resultUsername
            fragment.getHomeViewModel().updateDevice(fragment.deviceIdentifier, resultUsername)
        } else {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}
