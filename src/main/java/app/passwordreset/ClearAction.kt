/*
 * Does nothing when called; a fixed no-argument callback.
 */
package app.passwordreset

object ClearAction : Function0<Unit> {
    override fun invoke() {}
}
