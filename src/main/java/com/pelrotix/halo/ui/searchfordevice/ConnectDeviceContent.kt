/*
 * Draws a centered connect prompt inside 16 dp padding: a 32 dp icon tinted brand_primary, then a
 * bold title in primary_100, then a medium-weight gray subtitle. Both strings are shown exactly as
 * passed, so callers supply any localized text.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R
import androidx.compose.ui.graphics.Color
import app.util2.HaloTypography

/**
 * Holds no state, so the output depends only on the two strings and the resources. The icon's
 * content description is a fixed literal, not a string resource.
 */
@Composable
internal fun ConnectDeviceContent(title: String, subtitle: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(16.dp)) {
        Icon(
            painterResource(R.drawable.ic_connect), "connect_icon", modifier = Modifier.size(32.dp),
            tint = colorResource(R.color.brand_primary)
        )
        // Only the title gets 2 dp padding on every side, which sets it slightly apart from the
        // icon and the subtitle.
        Text(
            text = title, modifier = Modifier.padding(2.dp), fontFamily = HaloTypography.boldFontFamily(),
            textAlign = TextAlign.Center, color = colorResource(R.color.primary_100)
        )

        Text(
            text = subtitle,
            fontFamily = HaloTypography.mediumFontFamily(),
            textAlign = TextAlign.Center,
            color = Color.Gray
        )
    }
}
