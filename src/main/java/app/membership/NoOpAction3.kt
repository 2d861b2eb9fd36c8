/*
 * A singleton zero-argument callback whose invoke does nothing and returns Unit.
 */
package app.membership

object NoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
