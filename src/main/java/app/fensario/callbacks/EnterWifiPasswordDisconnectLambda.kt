/*
 * Leaves the Wi-Fi password screen by navigating up once the connection state becomes
 * disconnected. Every other state, including null, is ignored.
 */
package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.TravEnterWifiPasswordFragment

class EnterWifiPasswordDisconnectLambda(private val fragment: TravEnterWifiPasswordFragment) :
    (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        when (state) {
            ConnectionState.disconnected -> fragment.navController.value.navigateUp()
            else -> {}
        }
    }
}
