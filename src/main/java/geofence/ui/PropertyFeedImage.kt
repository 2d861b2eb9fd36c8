/*
 * Composable that renders the selected property's avatar as a map pin, and recomposes when the
 * view model's selected property flow emits.
 */
package geofence.ui

import app.dropdown.mapPinRvAvatar
import app.home.tasks.SelectedPropertyInfo
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class PropertyFeedImage(val fragment: GeofenceHomeFragment) {
    @Composable
    operator fun invoke() {
        // The current flow value must be a SelectedPropertyInfo, or the cast fails.
        val selectedPropertyInfo =
            fragment.viewModel.selectedPropertyFlow.collectAsState().value as SelectedPropertyInfo
        mapPinRvAvatar(
            selectedPropertyInfo.propertyAvatar,
            fragment.imageLoader
        )
    }
}
