/*
 * Adapts a plain lambda into a Function0 object, running the wrapped action on each invoke.
 */
package app.property.callbacks

class InvokeWrapperLambda(val action : () -> Unit) : Function0<Unit> {
    override fun invoke() { action.invoke() }
}
