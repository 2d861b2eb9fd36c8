/*
 * Launches two collectors in the given scope: network availability toggles the editable controls,
 * and registration store state refreshes the location select.
 */
package app.ixberel

import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NetworkStatusCollector(
    private val fragment: DualBankControllerFragment
) {
    /**
     * launchIn returns at once, so collect does not wait for either flow; both jobs run until the
     * scope is cancelled.
     */
    suspend fun collect(scope: CoroutineScope) {

        val networkMonitor = fragment.networkStatusListener

        networkMonitor.networkAvailableFlow
            .onEach(ButtonEnableCollector(fragment))
            .launchIn(scope)

        fragment.dualBankViewModel.registrationStore.state
            .onEach(RoundedSelectCollector(fragment))
            .launchIn(scope)
    }
}
