/*
 * Keeps the battery fragment's editable controls and location picker in step with two flows, but
 * only while the fragment is at least STARTED. collect hands control to repeatOnLifecycle. Each
 * time the fragment reaches STARTED, that call builds a StatusFlowCollector on a new scope. The
 * scope is cancelled when the fragment drops below STARTED, which ends both collections, and it is
 * rebuilt on the next start. Network values switch the inputs on or off, and spaces state fills
 * the picker.
 */
package app.ixberel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.spaces.SpacesViewModel
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BatteryFragmentCollector(private val f: DualBankBatteryFragment) {
    suspend fun collect() {
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so a caller awaiting
        // collect() is held for the fragment's whole life.
        f.repeatOnLifecycle(Lifecycle.State.STARTED) { StatusFlowCollector(f, this).collect() }
    }
    class StatusFlowCollector(private val f: DualBankBatteryFragment, private val scope: CoroutineScope) {
        fun collect() {
            // Both flows are launched in the same scope, so they are collected side by side and
            // stop together.
            f.networkStatusListener.networkAvailableFlow
                .onEach(ButtonEnableCollector(f))
                .launchIn(scope)

            f.dualBankViewModel.registrationStore.state
                .onEach(SelectValuesCollector(f))
                .launchIn(scope)
        }

        /**
         * A single flag drives all four controls, so they are always enabled or disabled as a
         * group.
         */
        class ButtonEnableCollector(private val f: DualBankBatteryFragment) : suspend (Boolean) -> Unit {
            override suspend fun invoke(isEnabled: Boolean) {
                f.binding.apply {
                    deviceNameInput.setEnabled(isEnabled)
                    locationSelect.setEnabled(isEnabled)
                    resourcesAndRemove.apply {
                        removeDeviceButton.setEnabled(isEnabled)
                        resourcesButton.setEnabled(isEnabled)
                    }
                }
            }
        }

        class SelectValuesCollector(private val f: DualBankBatteryFragment) : suspend (SpacesViewModel.SpacesState) -> Unit {
            override suspend fun invoke(deviceInfoState: SpacesViewModel.SpacesState) {
                val spacesInfo = deviceInfoState
                f.apply {
                    binding.locationSelect.apply {
                        setLoading(spacesInfo.isLoading)
                        // The choice list is replaced whole, in availableSpaces order; an empty
                        // list leaves the picker with no choices.
                        selectValues = spacesInfo.availableSpaces.map { it.nickname }
                        // Assigns only when the nickname differs, so a repeated state leaves the
                        // current selection as it is.
                        if (selectedValue != spacesInfo.selectedSpace.nickname) {
                            selectedValue = spacesInfo.selectedSpace.nickname
                        }
                    }
                }
            }
        }
    }
}
