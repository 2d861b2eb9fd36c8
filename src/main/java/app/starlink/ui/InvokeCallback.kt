/*
 * Wraps a no-argument callback as a function object that forwards each invoke call to it.
 */
package app.starlink.ui

class InvokeCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }

}
