/*
 * Stores the chosen style, then loads the URI read back from the app view model.
 * SelectedGeofenceStyleListener handles the loaded style.
 */
package geofence.ui

import app.home.MapStyle
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

// region -> Trigger style change
internal class SelectedGeofenceStyleLoader(private val fragment: SelectedGeofenceFragment) :
    (MapStyle) -> Unit {
    override fun invoke(mapStyle: MapStyle) {
        fragment.appViewModelDelegate.value.setMapStyle(mapStyle)
        // The URI comes from getMapStyle after the store, not directly from the mapStyle argument.
        fragment.viewBinding.mapView.getMapboxMap().loadStyleUri(
            fragment.appViewModelDelegate.value.getMapStyle().styleUri,
            SelectedGeofenceStyleListener(
                fragment = fragment,
            )
        )
    }
}
