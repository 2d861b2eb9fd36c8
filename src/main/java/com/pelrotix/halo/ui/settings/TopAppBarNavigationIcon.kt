package com.pelrotix.halo.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * Fills the TopAppBar actions slot, hence the RowScope parameter; its close button goes home
 * instead of going back.
 */
class TopAppBarNavigationIcon(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
    val iconColor: Color,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(
    rowScope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    IconButton(onClick = NavigateToHomeAction(editAccountPasswordFragment =
        editAccountPasswordFragment), content = CloseIcon(iconColor = iconColor))
  }
}
