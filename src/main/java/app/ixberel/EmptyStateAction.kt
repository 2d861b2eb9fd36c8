/*
 * A connection-state listener whose invoke ignores every state, null included.
 */
package app.ixberel

import ble.ConnectionState

object EmptyStateAction : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
    }
}
