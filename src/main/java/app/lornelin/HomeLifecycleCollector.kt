/*
 * Keeps the home screen's controls in step with two flows while the fragment is at least STARTED.
 * The outer collect suspends inside repeatOnLifecycle. Each time the fragment reaches STARTED, the
 * inner collector launches one coroutine per flow in that scope. The network flow toggles which
 * controls are enabled. The scanner state flow drives the space picker's loading state, options
 * and selection.
 */
package app.lornelin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.spaces.SpacesViewModel
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HomeLifecycleCollector(private val fragment: AlbevoHomeFragment) {

    suspend fun collect() {
        // The block is cancelled when the lifecycle drops below STARTED and runs again on the next
        // start, so both flow subscriptions are recreated each time.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            HomeFlowCollector(fragment).collect(this)
        }
    }

    class HomeFlowCollector(private val fragment: AlbevoHomeFragment) {

        suspend fun collect(scope: CoroutineScope) {
            // launchIn returns at once, so both flows are collected at the same time in the given
            // scope.
            fragment.networkStatusListener.networkAvailableFlow.onEach(NetworkEnabledCollector(fragment)).launchIn(scope)
            fragment.albevoViewModel.channelScanner.state.onEach(ScanStateCollector(fragment)).launchIn(scope)
        }

        class ScanStateCollector(private val fragment: AlbevoHomeFragment) : (SpacesViewModel.SpacesState) -> Unit {
            override operator fun invoke(state: SpacesViewModel.SpacesState) {
                val select = fragment.binding.spaceSelect
                select.setLoading(state.isLoading)
                select.selectValues = state.availableSpaces.map { it.nickname }
                // The selection is written only when it differs, so an unchanged state does not
                // reassign the same value.
                if (select.selectedValue != state.selectedSpace.nickname)
                    select.selectedValue = state.selectedSpace.nickname
            }
        }

        class NetworkEnabledCollector(private val fragment: AlbevoHomeFragment) : (Boolean) -> Unit {
            override operator fun invoke(enabled: Boolean) {
                val details = fragment.albevoViewModel.deviceInfoLiveData.value?.data
                fragment.binding.apply {
                    // With the network up, the field is enabled when no device details are loaded
                    // yet, or when the device is marked mutable. A non-null device with mutable
                    // false or null keeps it disabled.
                    nicknameInput.isEnabled = enabled && (details == null || details.variant?.device?.mutable == true)
                    spaceSelect.isEnabled = enabled
                    // Follows the same rule as the nickname field, using the removable flag
                    // instead.
                    layoutDeviceActions.btnRemoveDevice.isEnabled = enabled && (details == null || details.variant?.device?.removable == true)
                    layoutDeviceActions.tvResources.isEnabled = enabled
                }
            }
        }
    }
}
