package app.devicesearch;

import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment;

/**
 * Hilt injector of GeofenceHomeFragment, implemented by the fragment component.
 */
public interface GeofenceHomeFragmentInjector {
    void r0(GeofenceHomeFragment arg0);
}
