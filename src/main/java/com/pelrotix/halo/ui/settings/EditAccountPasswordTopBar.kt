package com.pelrotix.halo.ui.settings

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * Fills the TopAppBar navigationIcon slot with a back arrow tinted like the title and running
 * EditAccountPasswordDismissAction.
 */
class EditAccountPasswordTopBar(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
    val titleColor: Color,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    IconButton(onClick = EditAccountPasswordDismissAction(editAccountPasswordFragment =
        editAccountPasswordFragment), content = BackArrowIcon(iconColor = titleColor))
  }
}
