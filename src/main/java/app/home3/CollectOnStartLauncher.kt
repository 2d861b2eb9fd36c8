package app.home3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import app.dashboard.DashboardRegistration

/**
 * CollectOnStartLauncher
 *
 * While DashboardFragment is started, shows the device list of the
 * DashboardViewModel, filtered by the selected property, in the all-devices view.
 */
class CollectOnStartLauncher(
    private val screen: DashboardFragment
) {

    /**
     * repeatOnLifecycle suspends until the fragment is destroyed. The block is cancelled on each
     * stop and rerun on each start, so every start gets a fresh collector.
     */
    suspend fun launch() {
        screen.repeatOnLifecycle(Lifecycle.State.STARTED) {
            HomeFlowCollector(screen).collect()
        }
    }

    /**
     * HomeFlowCollector
     *
     * Combines:
     * - dashboardViewModel.allDevices (device list event)
     * - homeViewModel.selectedProperty (SelectedPropertyInfo)
     */
    class HomeFlowCollector(
        private val screen: DashboardFragment
    ) {

        /**
         * combine emits only once both flows have a value, then on every change of either one. A
         * new selected property therefore refilters the latest device list.
         */
        suspend fun collect() {

            // Flow #1: devices
            val deviceFlow =
                (
                    screen.dashboardViewModel.allDevices
                        .asFlow().distinctUntilChanged()
                )

            // Flow #2: selected property
            val propertyFlow = screen.homeViewModel.selectedProperty

            // Combine them and update the all-devices view.
            combine(deviceFlow, propertyFlow) { event, selected ->

                val list = event.value as List<DashboardRegistration>

                // The binding is read on every emission, not captured once.
                val devicesView = screen.binding.tsvAllDevices

                // Filter off the main thread.
                val filtered = withContext(Dispatchers.Default) {
                    filterItemsByQuery(selected.propertySpaceId, list)
                }

                // The all-devices view passes false here; the treasury view passes true.
                devicesView.updateDevices(filtered, false)

            }.collect()
        }
    }
}
