/*
 * Settings block that sets the scale bar's top margin to the spacing_48dp dimension, converted to
 * pixels through the map view's resources.
 */
package app.sytarix.listeners

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

class ScaleBarMarginSettings(val view: MapView) : (ScaleBarSettings) -> Unit {
    override fun invoke(settings: ScaleBarSettings) {
        settings.marginTop =
            view.resources.getDimension(com.pelrotix.halo.R.dimen.spacing_48dp)
    }
}
