package app.lornelin

import ble.ConnectionState
import app.notifications.OnceValue

object ConnectionStateNoOp : (OnceValue<*>) -> Unit {

    /**
     * The cast throws if the value is non-null and not a ConnectionState.
     */
    override fun invoke(result: OnceValue<*>) {
        // Only marks the event as handled; the state itself is not used.
        result.consume() as ConnectionState?
    }
}
