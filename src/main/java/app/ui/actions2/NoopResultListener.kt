/*
 * Receives ConnectionState updates and ignores every value it is given.
 */
package app.ui.actions2

import ble.ConnectionState

object NoopResultListener : Function1<ConnectionState, Unit> {
    override fun invoke(p1: ConnectionState) {
        // do nothing
    }
}
