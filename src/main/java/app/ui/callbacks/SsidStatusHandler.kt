/*
 * Puts the current_connection text of each delivered ConnectStatusInformation into the fragment's
 * connection label.
 */
package app.ui.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.ui.connect.ConnectSSIDDetailsFragment

/**
 * (Object) -> Unit callback for connect status updates in ConnectSSIDDetailsFragment.
 */
class SsidStatusHandler(
    val fragment: ConnectSSIDDetailsFragment,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // The payload is read through value, and the casts throw if the argument is not a
        // OnceValue holding a ConnectStatusInformation.
        val status = (p0 as OnceValue<*>).value as ConnectStatusInformation
        fragment.binding.connectionText.text = status.current_connection
    }
}
