/*
 * Consumes a one-shot ConnectionState event and navigates up from the registration fragment only
 * when that state is disconnected.
 */
package app.ui.registration

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class ConnectionDisconnectHandler(private val fragment: RegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-OnceValue argument makes the cast throw.
        if ((p1 as OnceValue<ConnectionState>).consume() == ConnectionState.disconnected) {
            val controller = NavHostFragment.findNavController(fragment)
            controller.navigateUp()
        }
    }
}
