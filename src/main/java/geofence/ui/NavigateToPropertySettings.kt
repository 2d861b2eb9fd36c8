/*
 * Dialog button callback that opens the property settings screen, passing the stored property id
 * and the selected property name under the PROPERTY_ID and PROPERTY_NAME keys. The pressed button
 * is ignored.
 */
package geofence.ui

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
class NavigateToPropertySettings(private val fragment: SelectedGeofenceFragment) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val selectedPropertyViewModel = fragment.homeViewModel
        val bundle = androidx.core.os.bundleOf(
            "PROPERTY_ID" to selectedPropertyViewModel.preferencesStorage.storedPropertyId(),
            "PROPERTY_NAME" to selectedPropertyViewModel.getSelectedPropertyName()
        )
        fragment.navController.navigate(
            R.id.action_selectedGeofenceFragment_to_propertySettingsFragment,
            bundle,
            null
        )
    }
}
