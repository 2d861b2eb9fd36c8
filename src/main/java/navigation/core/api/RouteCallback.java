/*
 * Single-method callback; notifyCallback takes no arguments and returns nothing.
 */
package navigation.core.api;

public interface RouteCallback {
  void notifyCallback();
}
