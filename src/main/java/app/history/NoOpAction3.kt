/*
 * Does nothing when invoked; FromToComposable uses it for the From time click.
 */
package app.history

object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
