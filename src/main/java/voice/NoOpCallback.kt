package voice

// Callback that does nothing.
internal object NoOpCallback : () -> Unit {
    /**
     * As an object, one shared instance serves every caller.
     */
    override fun invoke() {
    }
}
