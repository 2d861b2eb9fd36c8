/*
 * Leaves the network details screen by navigating up once the connection state becomes
 * disconnected. Null and every other state are ignored.
 */
package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.TravNetworkDetailsFragment

class NetworkDetailsDisconnectedLambda(private val fragment: TravNetworkDetailsFragment) :
    (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        when (state) {
            ConnectionState.disconnected -> fragment.navController.value.navigateUp()
            else -> {}
        }
    }
}
