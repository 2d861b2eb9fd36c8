/*
 * A toolbar action that shows CloseIconComposable's ic_close_x icon inside an IconButton, tinted
 * by the caller, and calls onClose when tapped. CancelMembershipScreen calls it with the toolbar's
 * RowScope and tint.
 */
package app.membership

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ToolbarCloseAction(private val onClose: () -> Unit) :
    @Composable (RowScope, Color) -> Unit {

    @Composable
    override fun invoke(scope: RowScope, tint: Color) =
        scope.run {
            IconButton(
                onClick = onClose,
                content = { CloseIconComposable(tint)() },
            )
        }

}
