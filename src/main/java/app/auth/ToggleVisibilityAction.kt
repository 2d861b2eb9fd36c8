/*
 * Inverts a shared boolean state on each call, so two calls restore it.
 */
package app.auth

import androidx.compose.runtime.MutableState

class ToggleVisibilityAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
