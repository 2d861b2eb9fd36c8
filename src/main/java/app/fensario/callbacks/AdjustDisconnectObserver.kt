package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

/** Connection state observer. Pops back stack when disconnected during adjust. */
class AdjustDisconnectObserver(
    private val fragment: FensarioAdjustFragment,
) : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        // Only disconnected pops; failures, timeouts and null keep the adjust screen open.
        if (state == ConnectionState.disconnected) {
            fragment.lazyHelper.value.popBackStack()
        }
    }

}
