/*
 * Accepts any connection state, including null, and performs no action.
 */
package app.ixberel

import ble.ConnectionState

object IgnoreStateAction : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
    }
}
