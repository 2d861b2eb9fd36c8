/*
 * A no-argument callback whose call has no effect at all.
 */
package app.passwordreset

object DismissAction : Function0<Unit> {
    override fun invoke() {}
}
