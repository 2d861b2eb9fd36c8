/*
 * Pairs a directions route with its index, its drawn polyline and a mutable selection flag.
 */
package app.route

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation

data class RvRoute(
    val index:Int,
    val route: DirectionsRoute,
    val annotation: PolylineAnnotation,
    var isSelected:Boolean
)
