package app.auth

import v1.x1_2

class ToggleSelectionAction(private val state: x1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
