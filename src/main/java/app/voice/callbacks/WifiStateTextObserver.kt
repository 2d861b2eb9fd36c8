/*
 * Copies each auth state's value into the connection state text of the network details screen.
 */
package app.voice.callbacks

import com.pelrotix.halo.ui.voice.HaloVoiceNetworkDetailsFragment
import symeza.AuthState

class WifiStateTextObserver(private val fragment: HaloVoiceNetworkDetailsFragment) : (AuthState) -> Unit {
    override fun invoke(state: AuthState) {
        fragment.binding.connectionStateText.text = state.value
    }
}
