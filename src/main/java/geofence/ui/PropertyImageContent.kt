package geofence.ui

import app.dropdown.PropertyAvatarUi
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import androidx.compose.runtime.Composer
import v1.x3_2

/**
 * Composable body for the map-pin avatar. If the flow's current value is not an AvatarSource, the
 * cast throws.
 */
class PropertyImageContent(val fragment: GeofenceHomeFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            val value = x3_2.a(fragment.viewModel.avatarSourceFlow, composer).value as AvatarSource
            val imageLoader = fragment.imageLoader
            PropertyAvatarUi.mapPinAvatar(value, imageLoader, composer, 64)
        }
    }
}
