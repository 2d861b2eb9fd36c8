/*
 * Stores the given text as the device-name value in the view model's state.
 */
package com.pelrotix.halo.ui.device.starlink

import kotlinx.coroutines.flow.update

class StarlinkIdentifierAction(private val fragment: StarlinkFragment) : (String) -> Unit {
    override operator fun invoke(identifier: String) {
        val viewModel = fragment.starlinkViewModel

        // update re-applies the copy if the state changes concurrently, so other fields survive.
        viewModel.mutableState.update {
            it.copy(deviceNameState = it.deviceNameState.copy(value = identifier))
        }
    }
}
