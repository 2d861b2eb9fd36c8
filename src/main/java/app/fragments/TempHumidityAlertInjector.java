/*
 * Component view whose inject() runs once per HiltFragmentBase instance.
 */
package app.fragments;

public interface TempHumidityAlertInjector {
    void inject();
}
