/*
 * Provides a toolbar action: an icon button that shows the close icon in the color passed at call
 * time and invokes onClose when tapped.
 */
package app.membership

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ToolbarLambda(
    private val onClose: () -> Unit
) : @Composable (RowScope, Color) -> Unit {
    @Composable
    override fun invoke(scope: RowScope, color: Color) {
        IconButton(
            onClick = onClose,
        ) {
            CloseIconLambda(color).invoke()
        }
    }
}
