package status

import androidx.compose.runtime.Composable

/** The refresh status row (app.dropdown's) in the argument order the door sensor page passes. */
@Composable
fun showRefreshStatus(
    backgroundColor: Int,
    isOnline: Boolean,
    lastUpdated: String,
    isLoading: Boolean,
    onRefresh: () -> Unit
) = app.dropdown.showRefreshStatus(
    backgroundColorId = backgroundColor,
    isActive = isOnline,
    isLoading = isLoading,
    lastUpdated = lastUpdated,
    didTapRefresh = onRefresh
)
