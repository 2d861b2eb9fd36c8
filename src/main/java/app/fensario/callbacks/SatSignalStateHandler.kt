package app.fensario.callbacks

import com.pelrotix.halo.ui.fensario.FensarioSatSignalFragment
import ble.ConnectionState

/**
 * Handles Fensario BLE connection-state changes for [FensarioSatSignalFragment].
 * Pops back to the start destination when disconnected.
 */
class SatSignalStateHandler(
    private val fragment: FensarioSatSignalFragment
) : (ConnectionState?) -> Unit {

    /**
     * Only an explicit disconnect pops to root; null and every other state leave navigation alone.
     */
    override fun invoke(state: ConnectionState?) {
        if (state == ConnectionState.disconnected) {
            fragment.navigationControllerLazy.value.run { popBackStack(graph.startDestinationId, false) }
        }
    }
}
