/*
 * Discards every connection state it receives, null included, and returns Unit.
 */
package app.ixberel

import ble.ConnectionState

object EventIgnoringLambda : Function1<ConnectionState?, Unit> {
    override fun invoke(connectionState: ConnectionState?) = Unit
}
