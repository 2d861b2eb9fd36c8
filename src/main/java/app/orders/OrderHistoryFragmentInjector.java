/*
 * Cast target for the generated component; its method injects the order-history fragment.
 */
package app.orders;

public interface OrderHistoryFragmentInjector {
  void injectOrderHistoryFragment();
}
