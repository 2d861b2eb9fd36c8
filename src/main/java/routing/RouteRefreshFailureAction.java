/*
 * Logs, under the RouterWrapper tag, that a refresh response for the stored route could not be
 * parsed; the action's argument is ignored.
 */
package routing;

import com.mapbox.bindgen.Expected;

import com.mapbox.navigation.base.route.NavigationRoute;
import logging.Logger2;

public final class RouteRefreshFailureAction implements Expected.Action {
    public final NavigationRoute route;

    public RouteRefreshFailureAction(NavigationRoute route) {
        this.route = route;
    }

    @Override
    public final void run(Object obj) {
        Logger2.log("Failed to parse route refresh response for route(" + this.route.id + ")", "RouterWrapper");
    }
}
