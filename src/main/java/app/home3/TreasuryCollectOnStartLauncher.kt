/*
 * Keeps the treasury device view in step with the deduplicated treasuryDevices LiveData and the
 * selected property while the fragment is started. Whenever either source emits, combine pairs the
 * latest values of both. It then filters the list by the property's space id on a background
 * dispatcher and pushes the result to the view.
 */
package app.home3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import app.dashboard.DashboardRegistration

/**
 * Launches the TREASURY flow from DashboardFragment.
 *
 * While the fragment is started, shows the treasury device list, filtered by
 * the selected property, in binding.tsvTreasuryDevices.
 */
class TreasuryCollectOnStartLauncher(
    private val screen: DashboardFragment
) {

    suspend fun launch() {
        screen.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CombinedFlowCollector(screen).collect()
        }
    }

    class CombinedFlowCollector(
        private val screen: DashboardFragment
    ) {

        suspend fun collect() {

            val deviceFlow =
                (
                    screen.dashboardViewModel.treasuryDevices
                        .asFlow().distinctUntilChanged()
                )

            val propertyFlow = screen.homeViewModel.selectedProperty

            // Nothing runs until both flows have emitted once. After that, a change in either one
            // re-runs the filter with the other's latest value.
            combine(deviceFlow, propertyFlow) { event, selected ->

                val list = event.value as List<DashboardRegistration>

                val devicesView = screen.binding.tsvTreasuryDevices

                // The view is updated only after filtering returns to the collecting context.
                val filtered = withContext(Dispatchers.Default) {
                    filterItemsByQuery(selected.propertySpaceId, list)
                }

                devicesView.updateDevices(filtered, true)

            }.collect { /* no-op */ }
        }
    }
}
