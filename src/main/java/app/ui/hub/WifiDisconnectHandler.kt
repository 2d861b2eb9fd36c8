/*
 * Leaves the Wi-Fi screen by navigating up once the connection state becomes disconnected; all
 * other states are ignored.
 */
package app.ui.hub

import ble.ConnectionState
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment

class WifiDisconnectHandler(val fragment: HubDeviceWifiFragment) :
    (ConnectionState) -> Unit {
    override fun invoke(state: ConnectionState) {
        if (state == ConnectionState.disconnected) {
            fragment.lazyHelper.value.navigateUp() }
    }
}
