/*
 * Writes each AuthState's enum name into the status text view and logs it with a
 * ConnectNetworkState prefix.
 */
package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import symeza.AuthState
import logging.Logger2

class WifiStateHandler2(
    private val fragment: ConnectWifiFragment,
) : (AuthState) -> Unit {
    override fun invoke(event: AuthState) {
        fragment.viewBinding
            .inputWifiStatusLayout.stateTextView.text = event.name
        Logger2.d("ConnectNetworkState: ${event.name}")
    }
}
