/*
 * Wraps a no-argument callback in a function object whose invoke simply runs it.
 */
package app.dropdown

class CallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
