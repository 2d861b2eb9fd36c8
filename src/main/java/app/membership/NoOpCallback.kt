/*
 * A singleton zero-argument callback whose invoke does nothing and returns Unit.
 */
package app.membership

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
