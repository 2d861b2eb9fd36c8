/*
 * Close button for the top bar's actions slot, tinted with the given color; a tap goes to the home
 * destination instead of navigating up.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TopAppBarNavigationIcon(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
    val iconColor: Color,
) {
  @Composable
  operator fun invoke(rowScope: RowScope) {
    IconButton(onClick = NavigateToHomeAction(editAccountPasswordFragment =
        editAccountPasswordFragment), content = { CloseIcon(iconColor = iconColor)() })
  }
}
