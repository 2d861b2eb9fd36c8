/*
 * Shows the property geofences header and list in both bindings only when the list is non-empty.
 * The adapter still receives an empty list, which clears its rows.
 */
package geofence.ui

import androidx.core.view.isVisible
import app.geofence.Geofence
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

internal class PropertyGeofencesListObserver(private val fragment: GeofenceHomeFragment) :
    (List<Geofence>) -> Unit {
    override fun invoke(list: List<Geofence>) {
        val isEmptyList = list.isEmpty()
        fragment.geofenceListBinding?.propertyGeofencesHeader?.isVisible = !isEmptyList
        fragment.geofenceListBinding?.propertyGeofenceList?.isVisible = !isEmptyList
        fragment.binding.geofenceList?.propertyGeofencesHeader?.isVisible = !isEmptyList
        fragment.binding.geofenceList?.propertyGeofenceList?.isVisible = !isEmptyList
        fragment.propertyGeofencesAdapter.submitList(list)
    }
}
