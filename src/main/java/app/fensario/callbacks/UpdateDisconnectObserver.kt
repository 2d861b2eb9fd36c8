package app.fensario.callbacks

import ble.ConnectionState
import com.pelrotix.halo.ui.fensario.TravUpdateFragment

/** Connection state observer. Pops back stack when disconnected during update. */
class UpdateDisconnectObserver(
    private val fragment: TravUpdateFragment,
) : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        // As on the adjust screen, only disconnected pops, and other states are ignored.
        if (state == ConnectionState.disconnected) {
            fragment.lazyFragmentBinding.value.popBackStack()
        }
    }

}
