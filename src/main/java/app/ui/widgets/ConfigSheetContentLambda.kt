/*
 * Compose content lambda that redraws the owner's sheet panel with its stored flags, which always
 * get bit 1 set before ChangedFlags.update.
 */
package app.ui.widgets

import app.compose.ChangedFlags
import app.compose.ComposeContext
import app.selection.PanelOwner

class ConfigSheetContentLambda(
    private val owner: PanelOwner,
    private val showSheet: Boolean,
    private val flags: Int
) : (ComposeContext, Int) -> Unit {
    override fun invoke(context: ComposeContext, changed: Int) {
        SheetPanels.showPanel(owner, showSheet, context, ChangedFlags.update(flags or 1))
    }
}
