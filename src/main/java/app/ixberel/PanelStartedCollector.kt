/*
 * Binds two flows to the panel fragment's views while it is at least STARTED: network availability
 * enables or disables the name input, location selector and both buttons, and the registration
 * store state fills the location selector. invoke ignores the scope it is given and just runs
 * collect, which suspends until the fragment's lifecycle is destroyed.
 */
package app.ixberel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.pelrotix.halo.ui.views.setSelectValues
import com.pelrotix.halo.ui.views.setSelectedValue

class PanelStartedCollector(private val fragment: DualBankPanelFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * Keeps the panel's inputs in sync with network availability and the space selection
     * while the fragment is at least started.
     */
    suspend fun collect() {
        // Each time the fragment reaches STARTED both collectors are relaunched in a new scope,
        // and they are cancelled when it falls below STARTED.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.networkStatusListener.networkAvailableFlow.onEach { enabled ->
                with(fragment.binding) {
                    deviceNameInput.isEnabled = enabled
                    locationSelect.isEnabled = enabled
                    resourcesAndRemove.run {
                        removeButton.isEnabled = enabled
                        resourcesButton.isEnabled = enabled
                    }
                }
            }.launchIn(this)
            fragment.dualBankViewModel.registrationStore.state.onEach { state ->
                fragment.binding.locationSelect.run {
                    this.setLoading(state.isLoading)
                    // The selector's options are the nicknames of the available spaces, in their
                    // order.
                    setSelectValues(state.availableSpaces.map { it.nickname })
                    // Setting the selection only when it differs avoids re-selecting the value
                    // already shown.
                    if (selectedValue != state.selectedSpace.nickname) {
                        setSelectedValue(state.selectedSpace.nickname)
                    }
                }
            }.launchIn(this)
        }
    }
}
