/*
 * Returns from the raise-antenna screen by popping the back stack when the connection state
 * becomes disconnected; any other state, or null, is ignored.
 */
package app.fensario.callbacks

import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import ble.ConnectionState

class RaiseAntennaDisconnectHandler(
    private val raiseAntennaFragment: FensarioRaiseAntennaFragment,
) : (ConnectionState?) -> Unit {

    override fun invoke(connectionState: ConnectionState?) {
        if (connectionState == ConnectionState.disconnected) {
            raiseAntennaFragment.navController.popBackStack()
        }
    }
}
