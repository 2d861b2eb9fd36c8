/*
 * Binds a Resource to the fragment's loading layout. The progress indicator shows only while
 * loading, the message text shows the data, and the detail text shows the selected shape's center
 * as unsigned coordinates with hemisphere labels.
 */
package geofence.ui

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import app.util2.LoadState
import app.util2.Resource

class GeofenceCoordinatesBinder(val fragment: SelectedGeofenceFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val geofenceLoading = fragment.viewBinding.loadingLayout
        val status = resource.status
        val loading = LoadState.LOADING
        val visibility = if (status === loading) View.VISIBLE else View.GONE
        geofenceLoading.cpiLoading.visibility = visibility
        // The data must be a String or null, and null shows an empty message.
        val message = resource.data as String?
        geofenceLoading.messageText.text = (message ?: "")
        // With no selected shape, the detail text keeps whatever it showed before.
        val center = fragment.selectedShape?.center ?: return
        var latitude = center.latitude()
        var longitude = center.longitude()
        // Coordinates are shown unsigned, with the hemisphere as a label
        val latitudeLabel: Int
        // Zero counts as south, and below as west, because only strictly positive values take the
        // north or east label. For example, latitude -33.9 shows as 33.9 with the south label.
        if (latitude > 0.0) {
            latitudeLabel = R.string.geofence_coordinates_north
        } else {
            latitude *= -1.0
            latitudeLabel = R.string.geofence_coordinates_south
        }
        val longitudeLabel: Int
        if (longitude > 0.0) {
            longitudeLabel = R.string.geofence_coordinates_east
        } else {
            longitude *= -1.0
            longitudeLabel = R.string.geofence_coordinates_west
        }
        val latitudeText = fragment.getString(latitudeLabel)
        val longitudeText = fragment.getString(longitudeLabel)
        val coordinates = fragment.getString(
            R.string.geofence_coordinates_template,
            latitude,
            latitudeText,
            longitude,
            longitudeText
        )
        geofenceLoading.detailText.text = coordinates
    }
}
