package app.auth

/**
 * Stateless singleton; calling it never changes any state at all.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
