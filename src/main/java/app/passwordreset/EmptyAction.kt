/*
 * A singleton no-argument callback that returns without doing anything.
 */
package app.passwordreset

object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
