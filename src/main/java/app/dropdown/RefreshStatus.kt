/*
 * Renders a one-line refresh status for a device screen. The caller owns all the state, and only
 * the tap is reported back, through onRefresh.
 */
package app.dropdown

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * When a device's readings were last updated ([lastUpdated], the dash while unknown), in the
 * warning colour once they are stale, with a refresh button that turns into a spinner while
 * [isRefreshing].
 */
@Composable
fun RefreshStatus(
    modifier: Modifier = Modifier,
    lastUpdated: String?,
    isStale: Boolean,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Joins the label and the value with a bar: a lastUpdated of "10:42" gives the label, then
        // " | ", then "10:42". Weight 1 lets the text take all the width that the trailing control
        // leaves.
        Text(
            text = stringResource(R.string.refresh_last_updated) + " | " +
                (lastUpdated ?: stringResource(R.string.placeholder_dash)),
            modifier = Modifier.weight(1f),
            color = colorResource(if (isStale) R.color.brand_warning else R.color.primary_54),
            fontSize = 14.sp,
            fontFamily = HaloTypography.regularFontFamily(),
        )
        // While refreshing, the button is replaced rather than disabled, so onRefresh cannot be
        // tapped again until isRefreshing turns false.
        if (isRefreshing) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            IconButton(onClick = onRefresh) {
                // The content description gives the icon a spoken label for accessibility
                // services.
                Icon(painterResource(R.drawable.ic_refresh), contentDescription = stringResource(R.string.refresh_device_info))
            }
        }
    }
}
