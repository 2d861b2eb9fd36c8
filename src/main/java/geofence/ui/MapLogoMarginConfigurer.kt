/*
 * Sets the map logo's bottom margin to the 16dp spacing resource, in pixels, to match the
 * attribution margin.
 */
package geofence.ui

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.logo.generated.LogoSettings
import com.pelrotix.halo.R

internal class MapLogoMarginConfigurer(private val mapView: MapView) : (LogoSettings) -> Unit {
    override fun invoke(logoSettings: LogoSettings) {
        logoSettings.marginBottom =
            mapView.resources.getDimension(R.dimen.spacing_16dp)
    }
}
