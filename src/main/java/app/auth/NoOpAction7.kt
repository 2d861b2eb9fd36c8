package app.auth

/**
 * Callback that does nothing; one shared instance serves the sign-up preview.
 */
object NoOpAction7 : () -> Unit { override fun invoke() {} }
