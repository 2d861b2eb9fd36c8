/*
 * Consumes a OnceValue, casts its content to a nullable ConnectionState and discards it. The
 * companion holds a reusable instance.
 */
package app.ui.actions4

import app.notifications.OnceValue
import ble.ConnectionState
import kotlin.jvm.functions.Function1

class ResponseUnwrapper : Function1<Any?, Unit> {
    companion object {

        val instance = ResponseUnwrapper()
    }

    override fun invoke(value: Any?) {
        (value as OnceValue<*>).consume() as ConnectionState?
    }

}
