/*
 * Keeps the home screen in step with two flows while the fragment is at least STARTED. Network
 * availability enables or disables the point, space and resource controls. Space state from the
 * manager fills the space picker. collect suspends until the lifecycle ends.
 */
package app.fensario.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import app.spaces.SpacesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FensarioHomeCollector(private val fragment: FensarioHomeFragment) {
    suspend fun collect() {
        // repeatOnLifecycle runs the block each time the fragment reaches STARTED and cancels it
        // when it drops below. Both collectors therefore stop and restart with it.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StateCollector(fragment).collectStates(this)
        }
    }

    class StateCollector(private val fragment: FensarioHomeFragment) {
        /**
         * Each launchIn starts a separate coroutine in the given scope, so the two flows are
         * collected side by side.
         */
        fun collectStates(scope: CoroutineScope) = with(fragment) {
            networkStatusListener.networkAvailableFlow.onEach(EnabledUpdater(this)::update).launchIn(scope)
            viewModel.fensarioManager.uiState.onEach(SelectUpdater(this)::update).launchIn(scope)
        }

        class EnabledUpdater(private val fragment: FensarioHomeFragment) {
            /**
             * One flag drives all four controls, so each is enabled exactly when the network is
             * available.
             */
            fun update(networkEnabled: Boolean) {
                with(fragment.binding) {
                    pointButton.isEnabled = networkEnabled
                    spaceSelect.isEnabled = networkEnabled
                    with(resourcesBinding) {
                        btnRemoveDevice.isEnabled = networkEnabled
                        tvResources.isEnabled = networkEnabled
                    }
                }
            }
        }

        class SelectUpdater(private val fragment: FensarioHomeFragment) {
            fun update(state: SpacesViewModel.SpacesState) {
                with(fragment.binding.spaceSelect) {
                    isLoading = state.isLoading
                    // The picker's value list is replaced on every emission with the nicknames of
                    // the available spaces.
                    setSelectValues(state.availableSpaces.map { it.nickname })
                    // The selection is assigned only when it differs from the state's nickname, so
                    // an equal value is never set again.
                    if (selectedValue != state.selectedSpace.nickname) selectedValue = state.selectedSpace.nickname
                }
            }
        }
    }
}
