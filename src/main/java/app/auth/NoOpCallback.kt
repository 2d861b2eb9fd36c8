package app.auth

/**
 * Callback that does nothing. Use it where a non-null action is required. A stateless singleton;
 * calling it never changes any state at all.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
