/*
 * Binds two flows to the lock home screen while the fragment is at least started. Network
 * availability enables or disables the action, device-select and remove-device controls, and the
 * spaces view model state drives the device selector's loading flag, options and selection.
 */
package app.lock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.lock.LockHomeFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LockHomeStartCollector(private val fragment: LockHomeFragment) {

    suspend fun collect() {
        // Each time the fragment reaches STARTED, both collectors are relaunched in this block's
        // scope and cancelled when it drops below; the call suspends until the lifecycle is
        // destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

            fragment.networkStatusListener.networkAvailableFlow.onEach { activeNetworkConnection ->
                fragment.binding.run {
                    actionButton.isEnabled = activeNetworkConnection
                    deviceSelect.isEnabled = activeNetworkConnection

                    resourcesRemove.btnRemoveDevice.isEnabled = activeNetworkConnection
                    resourcesRemove.tvResources.isEnabled = activeNetworkConnection
                }
            }.launchIn(this)

            fragment.lockHomeViewModel.spaces.uiState.onEach { state ->
                fragment.binding.deviceSelect.run {
                    setLoading(state.isLoading)
                  selectValues =
                      state.availableSpaces.map { it.nickname }

                  if(selectedValue != state.selectedSpace.nickname)
                      selectedValue = state.selectedSpace.nickname
              }
        }.launchIn(this)
        }

    }
}
