/*
 * Accepts a string and ignores it; a no-op text callback.
 */
package app.passwordreset

object CodeAction : Function1<String, Unit> {
    override fun invoke(p0: String) {}
}
