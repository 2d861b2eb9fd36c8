// Stand-in for the Mapbox Navigation SDK's route conversion (com.mapbox.navigation:android, not served), under the
// package the app names: a Directions API route becomes the navigation route that guidance follows.
package routing

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.navigation.base.route.NavigationRoute

/** Where a route was computed; the app names only Mapbox's Directions API. */
enum class RouterOrigin { Remote }

object RouteConverter {
    fun toNavigationRoute(route: DirectionsRoute, origin: RouterOrigin) = NavigationRoute(route)
}
