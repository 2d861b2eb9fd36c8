package app.auth

import app.dropdown.InputState
import androidx.compose.runtime.MutableState

class PasswordFieldContent(
    private val uiState: InputState,
    private val showState: MutableState<Boolean>,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            val isShown = showState.value
            val isCheckMarkVisible = uiState.isCheckMarkVisible
            // Reuse the remembered toggle action across recompositions
            composer.u(2057372211)
            // Only the first composition finds the empty marker, creates the action and stores it.
            var onIconClick: Any? = composer.v()
            if (onIconClick === androidx.compose.runtime.Composer.Companion.a) {
                onIconClick = ToggleVisibilityAction(state = showState)
                composer.o(onIconClick)
            }
            composer.F()
            // The cast holds because this group only ever stores a ToggleVisibilityAction.
            @Suppress("UNCHECKED_CAST")
            VisibilityToggle.VisibilityToggleIcon(isShown, isCheckMarkVisible, onIconClick as () -> Unit, false, composer, 384, 8)
        }
    }
}
