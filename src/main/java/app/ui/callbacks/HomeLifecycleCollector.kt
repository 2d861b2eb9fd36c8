/*
 * Keeps the home fragment's controls in step with two flows while the fragment is at least
 * STARTED. The outer callback hands CollectFlowsJob to repeatOnLifecycle, which runs it each time
 * STARTED is reached and cancels its scope when the lifecycle drops below that state. Each run
 * launches one collector for network availability, which enables or disables the inputs, and one
 * for the spaces state, which fills the location selector.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.model3.PropertySpace
import app.spaces.SpacesViewModel.SpacesState
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HomeLifecycleCollector(
    private val fragment: ConnectHomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED, CollectFlowsJob(
                fragment,
            )
        )
    }

    class CollectFlowsJob(
        private val fragment: ConnectHomeFragment,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            with(fragment) {
                networkStatusListener.networkAvailableFlow
                    .onEach(CollectEnabledState(this))
                    .launchIn(scope)

                getHomeViewModel().spacesViewModel.state
                    .onEach(CollectSelectValues(this))
                    .launchIn(scope)
            }
        }

        class CollectEnabledState(
            private val fragment: ConnectHomeFragment,
        ) : suspend (Boolean) -> Unit {
            override suspend fun invoke(event: Boolean) {
                with(fragment) {
                    with(binding) {
                        deviceNameInput.isEnabled = event
                        locationSelect.isEnabled = event
                        with(resourcesAndRemove) {
                            btnRemoveDevice.isEnabled = event
                            tvResources.isEnabled = event
                        }
                    }
                }
            }
        }

        class CollectSelectValues(
            private val fragment: ConnectHomeFragment,
        ) : suspend (SpacesState) -> Unit {
            override suspend fun invoke(event: SpacesState) {
                with(fragment) {
                    with(binding) {
                        locationSelect.setLoading(event.isLoading)
                        // The options are rebuilt from the nicknames on every emission and keep
                        // the order of availableSpaces.
                        locationSelect.selectValues = event.availableSpaces.map(PropertySpace::nickname)
                        // The selection is written only when it differs, so an emission with the
                        // same nickname leaves the current selection untouched.
                        if (locationSelect.selectedValue != event.selectedSpace.nickname) {
                            locationSelect.selectedValue = event.selectedSpace.nickname
                        }
                    }
                }
            }
        }
    }
}
