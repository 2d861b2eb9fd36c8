package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

/** Connection state observer that pops the back stack when the device disconnects. */
class CalibrateDisconnectObserver(
    private val fragment: FensarioCalibrateFragment,
) : (ConnectionState?) -> Unit {

    override fun invoke(state: ConnectionState?) {
        with(fragment) {
            // Only disconnected pops the back stack. Failed, timed-out and null states are
            // ignored.
            if (state == ConnectionState.disconnected) {
                navigationController.popBackStack()
            }
        }
    }
}
