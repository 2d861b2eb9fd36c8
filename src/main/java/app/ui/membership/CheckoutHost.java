/*
 * Callback that the checkout fragment base invokes on the generated component the first time the
 * fragment attaches.
 */
package app.ui.membership;

public interface CheckoutHost {
    void onCheckoutReady();
}
