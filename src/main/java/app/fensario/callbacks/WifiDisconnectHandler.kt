/*
 * Leaves the Wi-Fi connect screen by popping the back stack when the connection state becomes
 * disconnected; any other state, or null, is ignored.
 */
package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment

class WifiDisconnectHandler(
    private val connectWifiFragment: TravConnectWifiFragment,
) : (ConnectionState?) -> Unit {

    override fun invoke(connectionState: ConnectionState?) {
        if (connectionState == ConnectionState.disconnected) {
            connectWifiFragment.navigatorLazy.value.popBackStack()
        }
    }
}
