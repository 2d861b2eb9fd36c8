/*
 * Contract the route-guidance base casts its component to before injecting.
 */
package app.sytarix.listeners;

public interface RouteGuidanceInjector {
    void inject();
}
