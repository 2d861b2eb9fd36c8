/*
 * Close icon drawn from the ic_close_x drawable and tinted with the given color.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

@Composable
fun ToolbarCloseIcon(color: Color) {
    // With a null contentDescription, accessibility services treat the icon as decorative.
    Icon(
        painter = painterResource(id = R.drawable.ic_close_x),
        contentDescription = null,
        tint = color
    )
}
