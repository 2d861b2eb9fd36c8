/*
 * Builds the password screen's top app bar on the primary color with a white title, a back button
 * at the start and a close button among the actions.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

class EditAccountPasswordTopBarContent(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) {
  @Composable
  operator fun invoke() {
    // Resolved once so the title and both icons share the same white.
    val textColor = colorResource(R.color.white)
    TopAppBar(title = { UpdatePasswordTitle(textColor)() },
      navigationIcon = { EditAccountPasswordTopBar(editAccountPasswordFragment = editAccountPasswordFragment,
        titleColor = textColor)() }, actions =
        { TopAppBarNavigationIcon(editAccountPasswordFragment = editAccountPasswordFragment,
        iconColor = textColor)(this) }, backgroundColor =
        colorResource(R.color.primary))
  }
}
