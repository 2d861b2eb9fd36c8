package app.task2

class ListenerDelegate<T> : v4.a_2<T> {
    var delegate: v4.a_2<T>? = null

    override fun a(value: T) {
        (delegate ?: throw NullPointerException("Listener is not set."))
            .a(value)
    }
}
