package geofence.ui

import longmap.b_2
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import theme.AppTheme
import androidx.compose.runtime.Composer

/**
 * Same themed wrapper as PropertyImageScaffold, but around PropertyFeedImage and with a different
 * integer passed to b_2.b.
 */
class PropertyFeedScaffold(val fragment: GeofenceHomeFragment) : (Composer, Int) -> Unit {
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
                    -116081791,
                    PropertyFeedImage(fragment)
                ),
                composer,
                1572864,
                63
            )
        }
    }
}
