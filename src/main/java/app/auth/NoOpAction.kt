/*
 * Does nothing when invoked; fills a () -> Unit slot that needs no action.
 */
package app.auth

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
