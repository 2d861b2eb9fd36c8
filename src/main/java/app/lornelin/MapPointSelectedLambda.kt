package app.lornelin

import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.albevo.AlbevoScanMapFragment

/**
 * Stores the chosen point as the map centre; marker refresh reads it for the camera and rings.
 */
class MapPointSelectedLambda(private val mapFragment: AlbevoScanMapFragment) : (Point) -> Unit {
    override operator fun invoke(point: Point) {
        mapFragment.centerPoint = point
    }
}
