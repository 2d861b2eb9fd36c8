/*
 * Navigation icon of the password top bar: a back-arrow button tinted with the title color that
 * navigates up when tapped.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class EditAccountPasswordTopBar(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
    val titleColor: Color,
) {
  @Composable
  operator fun invoke() {
    IconButton(onClick = EditAccountPasswordDismissAction(editAccountPasswordFragment =
        editAccountPasswordFragment), content = { BackArrowIcon(iconColor = titleColor)() })
  }
}
