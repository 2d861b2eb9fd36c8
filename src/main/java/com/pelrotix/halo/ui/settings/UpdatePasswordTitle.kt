/*
 * Shows the update-password string resource as text in the color passed in, used as the password
 * screen's top-bar title.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.R

class UpdatePasswordTitle(
    val textColor: Color,
) {
  @Composable
  operator fun invoke() {
    Text(text = stringResource(R.string.update_password), color = textColor)
  }
}
