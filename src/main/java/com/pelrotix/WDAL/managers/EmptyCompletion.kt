package com.pelrotix.WDAL.managers

/**
 * Completion callback that does nothing.
 */
internal object EmptyCompletion : (() -> Unit) {
    /**
     * A single stateless instance, so every caller shares the same empty callback.
     */
    override fun invoke() {
        // no-op do nothing
    }
}
