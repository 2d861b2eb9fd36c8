/*
 * Cast target for the component; HiltSatellitesFragment calls it once, on the first attach.
 */
package app.injection.fragments;

public interface SatellitesInjector {
   void injectSatellitesFragment();
}
