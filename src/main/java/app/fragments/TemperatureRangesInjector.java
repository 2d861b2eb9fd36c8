/*
 * Component view whose injectRanges() injects TemperatureRangesFragmentBase dependencies once.
 */
package app.fragments;

public interface TemperatureRangesInjector {
    void injectRanges();
}
