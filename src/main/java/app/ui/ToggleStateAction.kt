package app.ui

/**
 * Flips the toggled state of the [ToggleStateHolder].
 */
class ToggleStateAction(
    private val holder: ToggleStateHolder,
) : () -> Unit {

    override fun invoke() {
        // Each call inverts the current value, so two calls restore it.
        val enabled = holder.toggled.value.not()
        holder.toggled.value = enabled
    }
}
