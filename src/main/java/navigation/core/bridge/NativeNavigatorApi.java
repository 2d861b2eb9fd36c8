/*
 * Contract for a bridge to a native navigator. Location updates, route setting, alternatives
 * lookup and route switching take a Kotlin Continuation and return Object, following the
 * suspend-function convention. Session start and stop, and observer and listener registration, are
 * plain calls.
 */
package navigation.core.bridge;

import com.mapbox.bindgen.Expected;
import com.mapbox.navigator.FixLocation;
import com.mapbox.navigator.RoadObjectMatcher;
import com.mapbox.navigator.RouteAlternative;
import com.mapbox.navigator.SetRoutesReason;
import com.mapbox.navigator.SetRoutesResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.navigation.NavigationObserver;
import app.navigation.RouteRefreshObserver;
import app.scan2.AlternativesObserver;
import app.scan2.NavigatorListener;
import com.mapbox.navigation.base.route.NavigationRoute;

public interface NativeNavigatorApi {
  Object updateLocation(FixLocation locations, Continuation<? super Boolean> continuation);

  RoadObjectMatcher getDranoVoMatcher();

  void startNavigationSession();

  void stopNavigationSession();

  void addRefreshObserver(RouteRefreshObserver observer);

  void addAlternativesObserver(AlternativesObserver observer);

  void removeAlternativesObserver(AlternativesObserver observer);

  void registerObserver(NavigationObserver observer);

  void removeObserver(NavigationObserver observer);

  void setRouteListener(RouteListener listener);

  void setNavigatorListener(NavigatorListener listener);

  /**
   * The primary route, the alternatives count and the legacy alternatives travel together. The
   * outcome reaches the continuation as an Expected holding either a String or a SetRoutesResult.
   */
  Object setRoutes(
    NavigationRoute route,
    int alternativesCount,
    List<NavigationRoute> legacyAlternatives,
    SetRoutesReason reason,
    Continuation<? super Expected<String, SetRoutesResult>> continuation);

  Object getAlternatives(
    NavigationRoute route,
    Continuation<? super Expected<String, List<RouteAlternative>>> continuation);

  Object cacheRoutes(List routes, CacheRoutesContinuation callback);

  Object switchRoute(int alternativeId, Continuation<? super Boolean> continuation);
}
