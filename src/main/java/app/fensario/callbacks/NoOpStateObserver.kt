package app.fensario.callbacks

import app.notifications.OnceValue
import ble.ConnectionState

/** Connection state event observer that only consumes the event. */
object NoOpStateObserver : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val event = value as OnceValue<ConnectionState>
        // The result is discarded. The cast fails if the value is not a OnceValue.
        event.consume()
    }
}
