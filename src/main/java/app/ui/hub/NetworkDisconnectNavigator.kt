/*
 * Navigates the network-details fragment up when the observed connection state is disconnected;
 * null and all other states are ignored.
 */
package app.ui.hub

import ble.ConnectionState
import com.pelrotix.halo.ui.device.dataconnection.HubNetworkDetailsFragment

class NetworkDisconnectNavigator(private val fragment: HubNetworkDetailsFragment) :
  (ConnectionState?) -> Unit {
  override fun invoke(value: ConnectionState?) {
    if (value == ConnectionState.disconnected) {
      fragment.navController.navigateUp()
    }
  }
}
