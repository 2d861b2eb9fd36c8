/*
 * Launches syncDevice for the fragment's device identifier in the view model's scope; invoke
 * returns at once.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StarlinkSyncAction(private val fragment: StarlinkFragment) : () -> Unit {
    override operator fun invoke() {
        val viewModel = fragment.starlinkViewModel
        val identifier = fragment.deviceIdentifier

        viewModel.viewModelScope.launch {
            viewModel.syncDevice(identifier)
        }
    }
}
