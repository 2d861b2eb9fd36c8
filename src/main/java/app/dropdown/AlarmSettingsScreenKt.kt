/*
 * Draws the alarm-settings header: a bold 16sp title with an optional spinner beside it in one
 * row, and a smaller regular caption stacked underneath in a column that takes the caller's
 * modifier.
 */
package app.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.getBrandPrimaryColor
import com.pelrotix.halo.R
import app.util2.HaloTypography

@Composable
fun AlarmSettingsScreen(modifier: Modifier = Modifier, isLoading: Boolean = true) {
    // isLoading defaults to true, so the spinner shows unless the caller passes false.
    Column( modifier) {
        Row {
            Text(
                text = stringResource(R.string.device_alarm_settings_list),
                modifier = Modifier.padding(top = 48.dp),
                colorResource(R.color.primary_100),
                fontSize = 16.sp,
                fontFamily = HaloTypography.boldFontFamily()
            )
            if (isLoading) {
                // Its 48dp top padding matches the title's, so both start at the same height, and
                // the 6dp start gap keeps it off the text.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 48.dp)
                        .size(24.dp),
                    color = getBrandPrimaryColor()
                )
            }
        }
        // The caption sits outside the row, so it lands 8dp below the title.
        Text(
            text = stringResource(R.string.device_alert_conditions),
            modifier = Modifier.padding(top = 8.dp),
            colorResource(R.color.primary_54),
            fontSize = 12.sp,
            fontFamily = HaloTypography.regularFontFamily()
        )
    }
}
