/*
 * Single-method callback that is handed a RouteResult.
 */
package app.maps;

import listeners.RouteResult;

public interface RouteResultListener {
    void onRouteResult(RouteResult result);
}
