/*
 * Sets the map attribution's bottom margin to the 16dp spacing resource, converted to pixels by
 * getDimension.
 */
package geofence.ui

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.pelrotix.halo.R

internal class MapAttributionMarginConfigurer(private val mapView: MapView) :
    (AttributionSettings) -> Unit {
    override fun invoke(attributionSettings: AttributionSettings) {
        attributionSettings.marginBottom =
            mapView.resources.getDimension(R.dimen.spacing_16dp)
    }
}
