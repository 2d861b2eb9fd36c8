package geofence.ui

import longmap.b_2
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import theme.AppTheme
import androidx.compose.runtime.Composer

/**
 * Composable body that renders PropertyImageContent inside AppTheme.Theme. Each call that is not
 * skipped builds a new PropertyImageContent.
 */
class PropertyImageScaffold(val fragment: GeofenceHomeFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            AppTheme.Theme(
                null,
                false,
                false,
                false,
                false,
                false,
                b_2.b(
                    composer,
                    1378172659,
                    PropertyImageContent(fragment)
                ), composer, 1572864, 63)
        }
    }
}
