package listeners

/**
 * Route progress data item.
 */
data class RouteProgressData(
    val legIndex: Int,
    val routeGeometryIndex: Int,
    val legGeometryIndex: Int?,
)
