/*
 * Fills the geofence type picker with the readable name of every GeofenceShape, in enum
 * declaration order. It then attaches a new GeofenceTypeChangeHandler bound to the fragment.
 */
package geofence.ui

import app.geofence.GeofenceShape
import com.pelrotix.halo.databinding.SelectedGeofenceBinding
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

internal class OpenSelectedGeofenceAction(
    private val binding: SelectedGeofenceBinding,
    private val fragment: SelectedGeofenceFragment,
) : () -> Unit {
    override fun invoke() {
        binding.geofenceTypePicker.selectValues = GeofenceShape.values().map { fragment.getString(it.readableNameStringId) }
        binding.geofenceTypePicker.setOnSelectedListener(
            GeofenceTypeChangeHandler(
                fragment = fragment,
            )
        )
    }
}
