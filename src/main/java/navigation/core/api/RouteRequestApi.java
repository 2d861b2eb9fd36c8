package navigation.core.api;

import com.mapbox.api.directions.v5.models.RouteOptions;

import java.util.List;

import routing2.DataSource;
import com.mapbox.navigation.base.route.NavigationRoute;

/**
 * Makes route requests and cancels pending ones.
 */
public interface RouteRequestApi extends RouteRefreshApi {
  /**
   * Requests routes for the given options.
   *
   * @return the id of the request, to be passed to {@link #cancelRouteRequest(long)}
   */
  long requestRoutes(RouteOptions routeOptions, DataSource dataSource);

  /**
   * This will cancel a route request.
   *
   * @param requestId see {@link #requestRoutes(RouteOptions, DataSource)} return
   */
  void cancelRouteRequest(long requestId);

  /**
   * Returns the route options.
   */
  RouteOptions getRouteOptions();

  /**
   * Returns a list of Routes
   */
  List<NavigationRoute> getRoutes();
}
