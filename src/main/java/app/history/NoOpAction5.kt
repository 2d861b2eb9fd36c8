/*
 * Does nothing when invoked; FromToComposable uses it for the To time click.
 */
package app.history

object NoOpAction5 : () -> Unit {
    override fun invoke() {
    }
}
