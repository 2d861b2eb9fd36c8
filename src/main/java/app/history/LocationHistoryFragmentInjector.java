/*
 * Cast target for the generated component; its method injects the location-history fragment.
 */
package app.history;

public interface LocationHistoryFragmentInjector {
  void injectLocationHistoryFragment();
}
