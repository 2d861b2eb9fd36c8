/*
 * Navigates to the cyriLioLocatorModeFragment destination when invoked, but only once the observed
 * connection state reads setupCompleted; any other state makes the call a no-op.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.runtime.State
import androidx.navigation.fragment.findNavController
import ble.ConnectionState
import com.pelrotix.halo.R

class NavigateToLocatorAction(
    private val state: State<ConnectionState>,
    private val fragment: BTFinderDetailsFragment,
) : Function0<Unit> {
    override fun invoke() {
        if (state.value == ConnectionState.setupCompleted) {
            fragment.findNavController().navigate(R.id.cyriLioLocatorModeFragment, null, null)
        }
    }
}
