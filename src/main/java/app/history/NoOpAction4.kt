/*
 * Does nothing when invoked; FromToComposable uses it for the To date click.
 */
package app.history

object NoOpAction4 : () -> Unit {
    override fun invoke() {
    }
}
