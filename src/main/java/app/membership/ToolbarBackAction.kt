/*
 * A toolbar action that shows CloseIconButton's ic_close icon inside an IconButton, tinted by the
 * caller, and calls onBack when tapped. The RowScope parameter matches the toolbar action
 * signature.
 */
package app.membership

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ToolbarBackAction(private val onBack: () -> Unit) :
    @Composable (RowScope, Color) -> Unit {

    @Composable
    override fun invoke(scope: RowScope, tint: Color) =
        IconButton(
            onClick = onBack,
            content = { CloseIconButton(tint)() },
        )
}
