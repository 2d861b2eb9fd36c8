package geofence.ui

import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import theme.AppTheme
import androidx.compose.runtime.Composable

/**
 * Composable body that renders PropertyImageContent inside AppTheme. Each composition
 * builds a new PropertyImageContent.
 */
class PropertyImageScaffold(val fragment: GeofenceHomeFragment) {
    @Composable
    operator fun invoke() {
        AppTheme { PropertyImageContent(fragment)() }
    }
}
