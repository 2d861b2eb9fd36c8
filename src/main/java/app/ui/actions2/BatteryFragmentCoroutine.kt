/*
 * Keeps the battery fragment's controls in step with network availability and space selection
 * while its lifecycle is at least STARTED. repeatOnLifecycle launches the inner collector on each
 * start and cancels it on stop, so both flow collections launched in its scope end together and
 * are started afresh on the next start.
 */
package app.ui.actions2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.spaces.SpacesViewModel
import com.pelrotix.halo.ui.views.setSelectValues

class BatteryFragmentCoroutine(private val f: SingleBankBatteryFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        f.repeatOnLifecycle(Lifecycle.State.STARTED, BatteryNetworkStatusCollector(f))
    }

    private class BatteryNetworkStatusCollector(private val f: SingleBankBatteryFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(p1: CoroutineScope) {
            // Network status
            f.networkStatusListener.networkAvailableFlow.onEach(BatteryButtonEnableCollector(f)).launchIn(p1)

            // Spaces
            f.singleBankHomeViewModel.spaceSelector.state.onEach(BatterySelectionCollector(f)).launchIn(p1)
        }

        private class BatteryButtonEnableCollector(private val f: SingleBankBatteryFragment) : suspend (Boolean) -> Unit {
            override suspend fun invoke(p1: Boolean) {
                f.binding.apply {
                    // The name input, location dropdown and both buttons are enabled only while
                    // the network flow reports true, and disabled again on false.
                    deviceNameInput.isEnabled = p1
                    locationSelect.isEnabled = p1
                    resourcesAndRemove.removeDeviceButton.isEnabled = p1
                    resourcesAndRemove.resourcesButton.isEnabled = p1
                }
            }
        }

        private class BatterySelectionCollector(private val f: SingleBankBatteryFragment) : suspend (SpacesViewModel.SpacesState) -> Unit {
            override suspend fun invoke(p1: SpacesViewModel.SpacesState) {

                f.binding.locationSelect.apply {
                    setLoading(p1.isLoading)
                    setSelectValues(p1.availableSpaces.map { it.nickname })
                    // Assigns only when the nickname differs, so an emission with an unchanged
                    // selected space, such as a loading-flag update, leaves the dropdown's
                    // selection untouched.
                    if (selectedValue != p1.selectedSpace.nickname) {
                        selectedValue = p1.selectedSpace.nickname
                    }
                }
            }
        }
    }
}
