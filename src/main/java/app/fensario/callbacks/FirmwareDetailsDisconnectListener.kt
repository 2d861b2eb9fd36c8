/*
 * Pops the back stack held by the firmware details fragment's lazy value once the connection state
 * reports disconnected; null and any other state are ignored.
 */
package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.FensarioFirmwareDetailsFragment

class FirmwareDetailsDisconnectListener(
    private val fragment: FensarioFirmwareDetailsFragment
) : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        if (state == ConnectionState.disconnected) {
            fragment.fragmentLazy.value.popBackStack()
        }
    }
}
