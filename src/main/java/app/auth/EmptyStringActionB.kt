package app.auth

/**
 * Callback that does nothing; one shared instance serves the sign-up preview.
 */
object EmptyStringActionB : () -> Unit { override fun invoke() {} }
