/*
 * Toggles the connection. From disconnected it starts a fresh connect on dispatcherProvider.io(),
 * from setupCompleted it disconnects, and it ignores every other state.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import ble.ConnectionState
import com.pelrotix.halo.domain.utilities.btfinder.ConnectDeviceCoroutine
import kotlinx.coroutines.launch

class ToggleConnectionAction(
    private val state: State<ConnectionState>,
    private val fragment: BTFinderDetailsFragment,
) : Function0<Unit> {
    override fun invoke() {
        if (state.value == ConnectionState.disconnected) {
            // With no advSource nothing happens, even in the disconnected state.
            fragment.advSource?.let { source ->
                val model = fragment.viewModel
                model.currentDevice?.disconnect()
                // The job runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                model.viewModelScope.launch(
                    model.dispatcherProvider.io(),
                    block = ConnectDeviceCoroutine(source, model, null)
                )
            }
        } else if (state.value == ConnectionState.setupCompleted) {
            fragment.viewModel.currentDevice?.disconnect()
        }
    }
}
