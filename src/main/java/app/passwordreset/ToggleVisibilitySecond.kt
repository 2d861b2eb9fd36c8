/*
 * Inverts the given MutableState<Boolean> each call, recomposing anything reading it.
 */
package app.passwordreset

import androidx.compose.runtime.MutableState

class ToggleVisibilitySecond(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = !state.value
    }
}
