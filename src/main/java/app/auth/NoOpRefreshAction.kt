/*
 * Refresh callback with an empty body, so a pull starts no reload.
 */
package app.auth

object NoOpRefreshAction : () -> Unit {
    override fun invoke() {}
}
