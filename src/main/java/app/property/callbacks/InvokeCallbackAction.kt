/*
 * Wraps a no-argument callback as a function object that simply runs it.
 */
package app.property.callbacks

class InvokeCallbackAction(val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
