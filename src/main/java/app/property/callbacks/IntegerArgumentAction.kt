/*
 * Binds a fixed Int to a one-argument function and exposes the call as a no-argument action.
 */
package app.property.callbacks

class IntegerArgumentAction(
    private val value: Int,
    private val function: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        function(value)
    }
}
