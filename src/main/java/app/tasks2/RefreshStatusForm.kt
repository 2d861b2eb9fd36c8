package app.tasks2

import androidx.compose.runtime.Composable

/** The refresh status row (app.dropdown's) under the argument names the sensor pages use. */
@Composable
fun showRefreshStatus(
    backgroundColor: Int,
    isOnline: Boolean,
    isLoading: Boolean,
    lastUpdated: String,
    onReloadDevice: () -> Unit
) = app.dropdown.showRefreshStatus(
    backgroundColorId = backgroundColor,
    isActive = isOnline,
    isLoading = isLoading,
    lastUpdated = lastUpdated,
    didTapRefresh = onReloadDevice
)
