/*
 * Consumes a one-shot ConnectionState event and, only when it equals disconnected, pops the
 * registration fragment one level through its navigation controller.
 */
package app.ui.registration

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class ConnectionDisconnectPopHandler(private val fragment: RegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val consumed = (p1 as OnceValue<ConnectionState>).consume()
        // Any other state, or a null consumed value, leaves the screen in place.
        if (consumed == ConnectionState.disconnected) {
            val controller = NavHostFragment.findNavController(fragment)
            controller.navigateUp()
        }
    }
}
