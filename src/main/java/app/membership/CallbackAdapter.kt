/*
 * Wraps a lambda so it can be passed as a function object; invoke simply forwards to it.
 */
package app.membership

class CallbackAdapter(private val action: () -> Unit)
    : () -> Unit {
    override fun invoke() = action.invoke()
}
