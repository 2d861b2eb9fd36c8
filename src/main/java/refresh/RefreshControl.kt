package refresh

import androidx.compose.runtime.Composable
import app.dropdown.showRefreshStatus

/**
 * The refresh bar of a device screen under the names the ConnecT home screen calls it by: the
 * device value as the last-updated text, and a tap on it refreshes while the device is active.
 */
@Composable
fun refreshControlCompose(
    isActive: Boolean,
    isRefreshing: Boolean,
    deviceValue: String,
    onRefresh: () -> Unit
) = showRefreshStatus(isActive = isActive, isLoading = isRefreshing, lastUpdated = deviceValue, didTapRefresh = onRefresh)
