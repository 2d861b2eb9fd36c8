package app.property.callbacks

import ui.components.ActionButton
import ui.runtime.ComposeContext

/**
 * Compose content lambda that renders the action button.
 */
class ActionContentLambda(
    private val action: () -> Unit
) : Function2<ComposeContext, Int, Unit> {

    /**
     * When the group is not skipped, the button is emitted with the action this lambda was built
     * with.
     */
    override fun invoke(composer: ComposeContext, changed: Int): Unit {
        // Nothing changed since the last composition: skip the group
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ActionButton(
                action, null, false, null,
                PropertyComposables.emptyStateLambda, composer, 24576, 14
            )
        }
    }
}
