/*
 * Singleton no-argument callback whose invocation does nothing, for required handlers.
 */
package app.starlink.ui

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
