/*
 * Does nothing when invoked; FromToComposable uses it for the From date click.
 */
package app.history

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
