package app.auth

/**
 * Callback with no effect; one object is reused by every caller.
 */
object NoOpActionD : () -> Unit { override fun invoke() {} }
