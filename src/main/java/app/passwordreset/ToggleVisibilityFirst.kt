/*
 * Flips the held MutableState<Boolean> on each call, so readers recompose.
 */
package app.passwordreset

import androidx.compose.runtime.MutableState

class ToggleVisibilityFirst(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = !state.value
    }
}
