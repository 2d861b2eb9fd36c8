/*
 * Pass-through wrapper: each invoke calls the stored callback once.
 */
package app.settings.callbacks

class InvokeUnitFunction0Alt(val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() { callback() }
}
