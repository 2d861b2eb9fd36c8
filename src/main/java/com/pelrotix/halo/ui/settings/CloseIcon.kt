/*
 * Draws the close drawable as a Compose icon tinted with the color passed in; like the back arrow,
 * it has no content description.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

class CloseIcon(
    val iconColor: Color,
) {
  @Composable
  operator fun invoke() {
    Icon(painter = painterResource(R.drawable.ic_close_x), contentDescription = null, tint = iconColor)
  }
}
