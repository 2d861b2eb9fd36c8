/*
 * A no-argument callback with an empty body; calling changes nothing.
 */
package app.passwordreset

object SubmitAction : Function0<Unit> {
    override fun invoke() {}
}
