package geofence.ui

import app.dropdown.PropertyAvatarUi
import app.home.tasks.SelectedPropertyInfo
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import androidx.compose.runtime.Composer
import v1.x3_2

/**
 * Composable body for the feed avatar. It reads the selected property's avatar, not the avatar
 * source flow.
 */
class PropertyFeedImage(val fragment: GeofenceHomeFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            // If the flow's current value is not a SelectedPropertyInfo, the cast throws.
            val selectedPropertyInfo =
                x3_2.a(fragment.viewModel.selectedPropertyFlow, composer).value as SelectedPropertyInfo
            PropertyAvatarUi.mapPinRvAvatar(
                selectedPropertyInfo.propertyAvatar,
                fragment.imageLoader,
                composer,
                64
            )
        }
    }
}
