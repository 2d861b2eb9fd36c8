/*
 * Converts plain request options into a Mapbox LocationEngineRequest once, at construction, and
 * compares wrappers by that request. RequestOptions2 carries the required interval plus mutable
 * priority, displacement and fastest-interval settings, which callers adjust before passing them
 * in.
 */
package app.location3;

import com.mapbox.common.location.compat.LocationEngineRequest;

import java.util.Objects;

public final class LocationRequestWrapper {

    public final LocationEngineRequest request;

    public LocationRequestWrapper(RequestOptions2 options) {
        // The options are read only here, so changing a RequestOptions2 afterwards leaves this
        // request unchanged. The maximum wait time is always 0.
        this.request = new LocationEngineRequest.Builder(options.intervalMillis)
                .setPriority(options.priority)
                .setDisplacement(options.displacement)
                .setMaxWaitTime(0L)
                .setFastestInterval(options.fastestIntervalMillis)
                .build();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && LocationRequestWrapper.class == o.getClass()) {
            LocationRequestWrapper other = (LocationRequestWrapper) o;
            return Objects.equals(request, other.request);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(request);
    }

    public final static class RequestOptions2 {
        public final long intervalMillis;
        public int priority;
        public float displacement;
        public long fastestIntervalMillis;

        /**
         * Only the interval is required; priority, displacement and fastest interval start at zero
         * until the caller sets them.
         */
        public RequestOptions2(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            this.priority = 0;
            this.displacement = 0;
            this.fastestIntervalMillis = 0;
        }
    }


}
