/*
 * Single-method callback that is handed a BatteryRemovedAction.
 */
package app.navigation;

public interface RouteUpdateListener {
    void onRouteUpdate(BatteryRemovedAction action);
}
