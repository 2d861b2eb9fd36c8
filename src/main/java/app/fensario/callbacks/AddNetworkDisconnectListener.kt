/*
 * Navigates the add-network screen back when the observed connection state becomes disconnected;
 * null and every other state leave the screen unchanged.
 */
package app.fensario.callbacks

import navigation.navigateBack
import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment

class AddNetworkDisconnectListener(
    private val fragment: TravAddNetworkFragment
) : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        if (state == ConnectionState.disconnected) {
            fragment.navigatorLazy.value.navigateBack()
        }
    }
}
