package app.property.callbacks

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Compose content lambda that renders the action button.
 */
class ActionContentLambda(
    private val action: () -> Unit
) {

    /**
     * The button is emitted with the action this lambda was built with.
     */
    @Composable
    operator fun invoke() {
        IconButton(action, content = PropertyComposables.emptyStateLambda)
    }
}
