/*
 * Consumes a one-shot NetworkConnectionState event and leaves the registration screen with
 * navigateUp when the state is CONNECTION_FAILED or DISCONNECTED. It acts the same as
 * NetworkFailurePopHandler; only the type argument here is nullable.
 */
package app.ui.registration

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class NetworkStateExitHandler(private val fragment: RegisterDeviceFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The cast checks only that the value is a OnceValue; the type argument is not checked at
        // runtime.
        val event = value as OnceValue<NetworkConnectionState?>
        val state = event.consume()

        if (state != null) {
            when (state) {
                NetworkConnectionState.CONNECTION_FAILED -> {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
                NetworkConnectionState.DISCONNECTED -> {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
                else -> {}
            }
        }
    }
}
