/*
 * Callback receiving each RouteProgress update; RouteStateCollector implements it.
 */
package app.navigation;

import navigation.tracking.RouteProgress;

public interface RouteProgressListener {
    void onRouteProgress(RouteProgress progress);
}
