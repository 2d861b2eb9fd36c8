package app.ui.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState

object NetworkStateHandler : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Consumes the event without acting on the state
        (p0 as OnceValue<*>).consume() as NetworkConnectionState?
    }
}
