/*
 * Returns the add-network screen to the previous destination once the connection state becomes
 * disconnected; all other states are ignored.
 */
package app.ui.hub

import ble.ConnectionState
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment

class AddNetworkDisconnectHandler(val fragment: HubWifiAddNetworkFragment) :
    (ConnectionState) -> Unit {
    override fun invoke(state: ConnectionState) {
        if (state == ConnectionState.disconnected) fragment.lazyBinding.value.navigateUp()
    }
}
