/*
 * Launches registrationSync for the fragment's registration id in the view model's scope, so
 * clearing the view model cancels it.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StarlinkRegistrationSyncAction(private val fragment: StarlinkFragment) : () -> Unit {
    override operator fun invoke() {
        val viewModel = fragment.starlinkViewModel
        val args = fragment.registrationId

        viewModel.viewModelScope.launch { viewModel.registrationSync(args) }
    }
}
