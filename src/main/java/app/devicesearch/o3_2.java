package app.devicesearch;

import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment;

/**
 * Hilt injector of GeofenceHomeFragment, implemented by the fragment component.
 */
public interface o3_2 {
    void r0(GeofenceHomeFragment arg0);
}
