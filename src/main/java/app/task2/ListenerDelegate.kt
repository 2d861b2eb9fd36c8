/*
 * Forwards each accepted value to a replaceable delegate Consumer, and throws NullPointerException
 * when no delegate is set at call time.
 */
package app.task2

class ListenerDelegate<T> : androidx.core.util.Consumer<T> {
    var delegate: androidx.core.util.Consumer<T>? = null

    override fun accept(value: T) {
        (delegate ?: throw NullPointerException("Listener is not set."))
            .accept(value)
    }
}
