/*
 * Takes a string and discards it; a no-op one-argument callback.
 */
package app.passwordreset

object EmailAction : Function1<String, Unit> {
    override fun invoke(p0: String) {}
}
