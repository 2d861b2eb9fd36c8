package app.ui.actions2

import ble.ConnectionState

/**
 * A stateless singleton, so every caller can share one instance.
 */
internal object SilentConnectionStateObserver : Function1<ConnectionState?, Unit> {
    // Connection state changes are ignored.
    override fun invoke(connectionState: ConnectionState?) {
    }
}
