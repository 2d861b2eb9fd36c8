/*
 * Registration point accepting RoutesChangedEvent instances as route observers.
 */
package navigation.core.api;

public interface RouteObserverRegistry {
  void addObserver(RoutesChangedEvent routeObserver);
}
