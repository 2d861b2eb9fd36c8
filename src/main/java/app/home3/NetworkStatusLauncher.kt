/*
 * Ties the dashboard's connectivity reactions to the fragment lifecycle. repeatOnLifecycle starts
 * a fresh collector each time the fragment reaches STARTED and cancels it when it falls below
 * STARTED. That collector subscribes to networkAvailableFlow and hands each Boolean to an emitter
 * that calls back into the fragment.
 */
package app.home3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Network-related UI launcher.
 *
 * Uses: repeatOnLifecycle(STARTED)
 *
 * Watches connectivity and:
 * - if offline  -> set location unavailable + disconnect
 * - if online   -> reload treasury
 */
class NetworkStatusLauncher(
    private val screen: DashboardFragment
) {


    /**
     * Suspends until the fragment's lifecycle is destroyed, so the caller must launch it in its
     * own coroutine.
     */
    suspend fun launch() {
        // Network availability
        screen.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A new collector is built for every STARTED cycle, so no state carries over between
            // cycles.
            NetworkStatusCollector(screen).collect()
        }
    }

    // ---------------------------------------------------------------------
    // Network availability -> location + disconnect + treasury reload
    // ---------------------------------------------------------------------

    class NetworkStatusCollector(
        private val screen: DashboardFragment
    ) {
        suspend fun collect() {
            screen.networkStatusListener.networkAvailableFlow
                .collect(NetworkStatusEmitter(screen))
        }

        class NetworkStatusEmitter(
            private val screen: DashboardFragment
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                if (!value) {
                    screen.setLocationUnavailable(true)
                    screen.getMqttViewModel().disconnect()
                } else {
                    screen.treasuryViewModel.load()
                }
            }
        }
    }

}
