package app.ui.callbacks;

import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment;

/**
 * Hilt injector of SelectedGeofenceFragment, implemented by the fragment component.
 */
public interface x3_2 {
    void B(SelectedGeofenceFragment arg0);
}
