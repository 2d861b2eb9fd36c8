package geofence.ui

import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import theme.AppTheme
import androidx.compose.runtime.Composable

/**
 * Same themed wrapper as PropertyImageScaffold, but around PropertyFeedImage.
 */
class PropertyFeedScaffold(val fragment: GeofenceHomeFragment) {
    @Composable
    operator fun invoke() {
        AppTheme { PropertyFeedImage(fragment)() }
    }
}
