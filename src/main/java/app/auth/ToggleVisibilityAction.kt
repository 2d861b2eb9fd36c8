package app.auth

import v1.x1_2

class ToggleVisibilityAction(private val state: x1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // Each call flips the value, so two calls restore the original.
        state.value = !state.value
    }
}
