/*
 * Keeps the name input, save button, remove-device button and resources link enabled only while
 * the network listener reports the network as available.
 */
package app.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun BaseDeviceFragment.observeNetworkStatus() {
    // Collection is cancelled whenever the lifecycle drops below STARTED and restarts each time it
    // returns. This call suspends until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Inputs are only usable while the network is available
        networkStatusListener.networkAvailableFlow.onEach {
            with(binding) {
                nameInput.isEnabled = it
                saveButton.isEnabled = it
                deviceSettings.btnRemoveDevice.isEnabled = it
                deviceSettings.tvResources.isEnabled = it
            }
        }.launchIn(this)
    }
}
