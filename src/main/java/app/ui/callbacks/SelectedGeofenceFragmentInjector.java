package app.ui.callbacks;

import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment;

/**
 * Hilt injector of SelectedGeofenceFragment, implemented by the fragment component.
 */
public interface SelectedGeofenceFragmentInjector {
    void B(SelectedGeofenceFragment arg0);
}
