/*
 * Composable that draws a map pin avatar from the view model's avatar source flow using the
 * fragment's image loader, and recomposes on each new value.
 */
package geofence.ui

import app.dropdown.mapPinAvatar
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class PropertyImageContent(val fragment: GeofenceHomeFragment) {
    @Composable
    operator fun invoke() {
        val value = fragment.viewModel.avatarSourceFlow.collectAsState().value as AvatarSource
        val imageLoader = fragment.imageLoader
        mapPinAvatar(value, imageLoader)
    }
}
