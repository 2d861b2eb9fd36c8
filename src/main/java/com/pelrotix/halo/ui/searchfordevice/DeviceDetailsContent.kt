/*
 * Lists a device's model and serial number as two label-value rows. Every text uses the medium
 * font family, primary_100 color and 14 sp. Labels come from string resources, and values are
 * shown exactly as passed. Nothing is placed between a label and its value, so any separator or
 * spacing must be part of the label string.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.util2.HaloTypography

@Composable
internal fun DeviceDetailsContent(model: String, serial: String) {
    // The Column adds no padding or alignment of its own. Spacing comes only from each row's 8 dp
    // padding, which gives 8 + 8 = 16 dp between the two rows.
    Column {
        Row(
            modifier = Modifier.padding(8.dp)
        ) {
            Text(
                text = stringResource(R.string.device_model),
                fontFamily = HaloTypography.mediumFontFamily(),
                color = colorResource(R.color.primary_100),
                fontSize = 14.sp
            )
            Text(
                text = model,
                fontFamily = HaloTypography.mediumFontFamily(),
                color = colorResource(R.color.primary_100),
                fontSize = 14.sp
            )
        }

        // Keep this row's styling identical to the model row, or the two lines will no longer
        // match.
        Row(
            modifier = Modifier.padding(8.dp)
        ) {
            Text(
                text = stringResource(R.string.device_serial_no),
                fontFamily = HaloTypography.mediumFontFamily(),
                color = colorResource(R.color.primary_100),
                fontSize = 14.sp,
            )
            Text(
                text = serial,
                fontFamily = HaloTypography.mediumFontFamily(),
                color = colorResource(R.color.primary_100),
                fontSize = 14.sp,
            )
        }
    }
}
