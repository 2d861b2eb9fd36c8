package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * Height is in pixels. Each layout pass writes it and notifies readers of the state.
 */
class IntStateUpdater(val stateHolder: MutableState<Int>) : (TextLayoutResult) -> Unit {
    // Stores the height of the laid-out text.
    override fun invoke(input: TextLayoutResult) {
        stateHolder.value = input.size.height
    }
}
