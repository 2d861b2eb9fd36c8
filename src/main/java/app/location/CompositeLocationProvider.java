/*
 * Serves search location data from two optional sources: a DeviceLocationProvider for the point
 * and a ViewportProvider function for the bounding box. Each getter returns null when its source
 * is null; otherwise it returns the source's current value and caches nothing.
 */
package app.location;

import com.mapbox.geojson.Point;
import com.mapbox.search.internal.bindgen.LocationProvider;
import com.mapbox.search.internal.bindgen.LonLatBBox;

import kotlin.jvm.functions.Function0;

import search.engine.ViewportProvider;

public final class CompositeLocationProvider implements LocationProvider {
    public final LocationProvider locationProvider;
    public final Function0<LonLatBBox> viewportProvider;

    public CompositeLocationProvider(DeviceLocationProvider locationProvider, ViewportProvider viewportProvider) {
        this.locationProvider = locationProvider;
        this.viewportProvider = viewportProvider;
    }

    @Override
    public final Point getLocation() {
        Point location;
        LocationProvider locationProvider2 = this.locationProvider;
        if (locationProvider2 == null) {
            location = null;
        } else {
            location = locationProvider2.getLocation();
        }
        return location;
    }

    @Override
    public final LonLatBBox getViewport() {
        Function0<LonLatBBox> function0 = this.viewportProvider;
        // The viewport function is invoked again on every call.
        return function0 == null ? null : function0.invoke();
    }
}
