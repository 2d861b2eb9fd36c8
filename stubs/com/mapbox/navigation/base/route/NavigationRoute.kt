// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): a navigation route and
// the Directions API route it was made from.
package com.mapbox.navigation.base.route

import com.mapbox.api.directions.v5.models.DirectionsRoute

class NavigationRoute(val directionsRoute: DirectionsRoute, @JvmField val id: String = "${directionsRoute.routeOptions()?.requestUuid()}#${directionsRoute.routeIndex()}")
