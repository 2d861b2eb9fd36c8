/*
 * Forwards each user position update from Mapbox to the fragment, which both stores the point and
 * redraws its marker.
 */
package app.home

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener

class MapPositionListener(
    private val fragment: GeoFragment
) : OnIndicatorPositionChangedListener {

    //---------------------------------------------------------------------------------------------
    //  Invoked when Mapbox gives the updated user position.
    //---------------------------------------------------------------------------------------------
    override fun onIndicatorPositionChanged(point: Point) {
        // The point is stored before showAnnotation runs, so anything in that call that reads
        // defaultPoint sees the new point.
        fragment.defaultPoint = point
        fragment.showAnnotation(point)
    }
}
