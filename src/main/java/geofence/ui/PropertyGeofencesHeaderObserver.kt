/*
 * Sets the property geofences header in both list bindings. A null or empty property name gives
 * the generic header, and any other name is formatted into the named header.
 */
package geofence.ui

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

internal class PropertyGeofencesHeaderObserver(private val fragment: GeofenceHomeFragment) :
    (String?) -> Unit {
    override fun invoke(selectedPropertyName: String?) {
        val propertyHeader = if (selectedPropertyName.isNullOrEmpty()) {
            fragment.getString(R.string.property_empty_geofences_header)
        } else {
            fragment.getString(R.string.property_geofences_header, selectedPropertyName)
        }
        fragment.geofenceListBinding?.propertyGeofencesHeader?.text = propertyHeader
        fragment.binding.geofenceList?.propertyGeofencesHeader?.text = propertyHeader
    }
}
