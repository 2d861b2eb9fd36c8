/*
 * Draws a field's toggle icon from the current showState value and the check mark flag. Because
 * showState.value is read here, the icon recomposes when that value flips. A click runs the
 * remembered ToggleSelectionAction, which inverts showState.
 */
package app.auth

import app.dropdown.InputState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ToggleFieldContent(
    private val uiState: InputState,
    private val showState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val isShown = showState.value
        val isCheckMarkVisible = uiState.isCheckMarkVisible
        // Reuse the remembered toggle action across recompositions
        val onIconClick = remember { ToggleSelectionAction(state = showState) }
        VisibilityToggle.VisibilityToggleIcon(isShown, isCheckMarkVisible, onIconClick, false)
    }
}
