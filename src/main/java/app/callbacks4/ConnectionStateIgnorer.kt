package app.callbacks4

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState

/**
 * ConnectionStateIgnorer - Singleton that consumes a connection state event without acting on it
 */
object ConnectionStateIgnorer : Function1<OnceValue<NetworkConnectionState>, Unit> {
    override fun invoke(event: OnceValue<NetworkConnectionState>) {
        // Consumes the event so it counts as handled, though the state is never read.
        event.consume()
    }
}
