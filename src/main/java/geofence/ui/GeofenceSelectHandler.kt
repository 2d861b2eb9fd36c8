/*
 * Stores the chosen map style in the app view model before the fragment reloads its map style.
 */
package geofence.ui

import app.home.MapStyle
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

// region -> Trigger style change
internal class GeofenceSelectHandler(private val fragment: GeofenceHomeFragment) :
    (MapStyle) -> Unit {
    override fun invoke(mapStyle: MapStyle) {
        fragment.appViewModelDelegate.value.setMapStyle(mapStyle)
        fragment.loadStyle()
    }
}
