/*
 * Consumes a one-shot NetworkConnectionState event and navigates up from the registration fragment
 * when the state is CONNECTION_FAILED or DISCONNECTED. Every other state is ignored.
 */
package app.ui.registration

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class NetworkFailurePopHandler(private val fragment: RegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val consumed = (p1 as OnceValue<NetworkConnectionState>).consume()
        // A null consumed value skips the when entirely, both listed states take the same branch,
        // and any other enum constant does nothing.
        if (consumed != null) when (consumed) {
            NetworkConnectionState.CONNECTION_FAILED -> {
                val controller = NavHostFragment.findNavController(fragment)
                controller.navigateUp()
            }
            NetworkConnectionState.DISCONNECTED -> {
                val controller = NavHostFragment.findNavController(fragment)
                controller.navigateUp()
            }
            else -> {}
        }
    }
}
