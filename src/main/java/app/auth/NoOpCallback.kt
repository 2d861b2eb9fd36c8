package app.auth

/**
 * Callback that does nothing. Use it where a non-null action is required.
 */
class NoOpCallback : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
