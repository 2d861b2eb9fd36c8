/*
 * Contract the checkout base casts its component to before calling inject.
 */
package syleno;

public interface SyleNoCheckoutInjector {
    void inject();
}
