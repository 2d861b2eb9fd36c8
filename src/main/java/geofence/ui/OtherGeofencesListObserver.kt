/*
 * Shows or hides the "other geofences" section in both list bindings and submits the list to its
 * adapter. The header needs a non-empty list and a non-empty property adapter. With 3 other
 * geofences and 0 property geofences the list shows but the header stays hidden.
 */
package geofence.ui

import androidx.core.view.isVisible
import app.geofence.Geofence
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

internal class OtherGeofencesListObserver(private val fragment: GeofenceHomeFragment) :
    (List<Geofence>) -> Unit {
    override fun invoke(list: List<Geofence>) {
        val isEmptyList = list.isEmpty()
        // Reads the property adapter's count at call time, so the header follows whatever that
        // adapter holds when this runs.
        val hasPropertyGeofences = fragment.propertyGeofencesAdapter.itemCount != 0
        val showHeader = !isEmptyList && hasPropertyGeofences
        fragment.geofenceListBinding?.otherGeofencesHeader?.isVisible = showHeader
        fragment.geofenceListBinding?.otherGeofenceList?.isVisible = !isEmptyList
        fragment.binding.geofenceList?.otherGeofencesHeader?.isVisible = showHeader
        fragment.binding.geofenceList?.otherGeofenceList?.isVisible = !isEmptyList
        fragment.otherGeofencesAdapter.submitList(list)
    }
}
