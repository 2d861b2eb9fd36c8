/*
 * Shows the label from R.string.connect_current_network above a row that pairs a 32 dp Wi-Fi icon
 * with the given network name, all centered in a column with 16 dp padding. The label uses default
 * text styling, while the name uses the bold family and primary_100 color.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R
import app.util2.HaloTypography

@Composable
internal fun CurrentNetworkContent(networkName: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.connect_current_network))
        // Centering the row vertically lines up the 32 dp icon and the single text line on their
        // midlines, whatever the font height.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(R.drawable.ic_wifi_black_24dp), "network_wifi_icon",
                modifier = Modifier.size(32.dp)
            )
                // The name is shown exactly as passed, with 2 dp padding that separates it
                // slightly from the icon.
                Text(
                    text = networkName, modifier = Modifier.padding(2.dp), fontFamily = HaloTypography.boldFontFamily(),
                    textAlign = TextAlign.Center, color = colorResource(R.color.primary_100)
                )
        }

    }
}
