package app.home3

import app.home.tasks.EditorMode

/**
 * Starts the item shake animations in edit mode and clears them otherwise.
 */
class EditModeObserver(private val screen: DashboardFragment) : (EditorMode) -> Unit {
    override fun invoke(mode: EditorMode) {
        // Every mode other than EDIT_MODE clears the animations.
        if (mode == EditorMode.EDIT_MODE) {
            screen.startItemShakeAnimations()
        } else {
            screen.clearItemAnimations()
        }
    }
}
