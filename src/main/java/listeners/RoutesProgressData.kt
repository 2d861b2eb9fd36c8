package listeners

/**
 * Route progress data of primary and alternative routes.
 */
data class RoutesProgressData(
    val primary: RouteProgressData,
    val alternatives: Map<String, RouteProgressData>,
)
