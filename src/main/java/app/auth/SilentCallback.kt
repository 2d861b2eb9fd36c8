/*
 * Does nothing when invoked; fills a () -> Unit slot that needs no action.
 */
package app.auth

object SilentCallback : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
