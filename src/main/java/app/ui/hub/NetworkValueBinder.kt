/*
 * Shows an auth state's value text in the network-details connection-state field, replacing it on
 * each call.
 */
package app.ui.hub

import com.pelrotix.halo.ui.device.dataconnection.HubNetworkDetailsFragment
import symeza.AuthState

internal class NetworkValueBinder(private val fragment: HubNetworkDetailsFragment) :
        (AuthState) -> Unit {
    override fun invoke(value: AuthState) {
        fragment.binding.connectionStateText.text = value.value
    }
}
