package geofence.ui

import longmap.b_2
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import theme.AppTheme
import v1.l_2

/**
 * Same themed wrapper as PropertyImageScaffold, but around PropertyFeedImage and with a different
 * integer passed to b_2.b.
 */
class PropertyFeedScaffold(val fragment: GeofenceHomeFragment) : (l_2, Int) -> Unit {
    override fun invoke(composer: l_2, changed: Int) {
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
