/*
 * Wraps a no-argument callback as a Function0 that calls it on each invoke.
 */
package app.settings.callbacks

class InvokeUnitFunction0(val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() { callback() }
}
