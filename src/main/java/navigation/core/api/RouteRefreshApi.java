package navigation.core.api;

import callback.RouteRefreshCallback;
import refresh.RefreshRequestData;
import com.mapbox.navigation.base.route.NavigationRoute;

/**
 * Refreshes an existing route; each call returns an id that cancelRouteRefreshRequest accepts to
 * cancel it.
 */
public interface RouteRefreshApi {

  /**
   * Requests a refresh of the given route.
   *
   * @return the id of the request, to be passed to {@link #cancelRouteRefreshRequest(long)}
   */
  long requestRouteRefresh(NavigationRoute route, RefreshRequestData requestData, RouteRefreshCallback refreshCallback);

  /**
   * This will cancel a route refresh request.
   *
   * @param requestId see {@link #requestRouteRefresh(NavigationRoute, RefreshRequestData, RouteRefreshCallback)} return
   */
  void cancelRouteRefreshRequest(long requestId);
}
