/*
 * Toolbar action content made of one icon button, which runs the close callback and shows the
 * close icon in the tint the toolbar supplies.
 */
package app.membership

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ToolbarContent(val onCloseClick: () -> Unit) :
        @Composable (RowScope, Color) -> Unit {
        @Composable
        override fun invoke(rowScope: RowScope, color: Color) {
            IconButton(onCloseClick, content = { CloseIconContent(color)() })
        }
    }
