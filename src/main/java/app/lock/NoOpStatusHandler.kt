/*
 * Accepts any connection state, including null, and does nothing with it.
 */
package app.lock

import ble.ConnectionState

internal object NoOpStatusHandler : (ConnectionState?) -> Unit {
    override fun invoke(connectionState: ConnectionState?) {
        /* no-op */
    }
}
