/*
 * Redraws the fragment's marker at each position Mapbox reports, without storing the point, unlike
 * MapPositionListener.
 */
package app.home

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener

class PositionUpdateListener(
    private val fragment: GeoFragment
) : OnIndicatorPositionChangedListener {

    //---------------------------------------------------------------------------------------------
    //  Invoked when Mapbox gives the updated user position.
    //---------------------------------------------------------------------------------------------
    override fun onIndicatorPositionChanged(point: Point) {
        // This runs on every indicator move, so showAnnotation is called as often as Mapbox
        // reports a position.
        fragment.showAnnotation(point)
    }
}
