package com.pelrotix.halo.ui.settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R
import kotlin.jvm.internal.Lambda

class CloseIcon(
    val iconColor: Color,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    // Drawn in the actions slot; like the back arrow it has no content description and takes the
    // caller's tint.
    Icon(painter = painterResource(R.drawable.ic_close_x), contentDescription = null, tint = iconColor)
  }
}
