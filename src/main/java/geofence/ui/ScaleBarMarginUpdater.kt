/*
 * Sets the scale bar's top margin to the spacing_48dp dimension, read from the map view's
 * resources.
 */
package geofence.ui

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import com.pelrotix.halo.R

class ScaleBarMarginUpdater(private val mapView: MapView) : (ScaleBarSettings) -> Unit
{
	override fun invoke(settings: ScaleBarSettings)
	{
		settings.marginTop = mapView.resources.getDimension(R.dimen.spacing_48dp)
	}
}
