// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the navigation session. It keeps
// the routes that guidance follows; no trip session, no routing engine.
package com.mapbox.navigation.core

import com.mapbox.navigation.base.route.NavigationRoute

class MapboxNavigation {
    /** The routes set last; guidance follows the first. */
    var routes: List<NavigationRoute> = emptyList()
        private set

    fun setRoutes(routes: List<NavigationRoute>, initialLegIndex: Int, callback: Any?) {
        this.routes = routes
    }
}
