package app.auth

/** Refresh callback that does nothing. */
internal object EmptyCallbackLambda : () -> Unit {
    /**
     * Does nothing, so only loading decides refreshing.
     */
    override fun invoke() {
    }
}
