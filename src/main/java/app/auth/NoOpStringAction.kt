package app.auth

/**
 * Accepts a string and discards it; one shared instance serves the sign-up preview.
 */
object NoOpStringAction : (String) -> Unit { override fun invoke(value: String) {} }
