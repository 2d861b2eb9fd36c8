/*
 * Wraps a Mapbox LocationEngineResult so it can pass through LocationCallback2, with equality,
 * hash code and text all taken from the wrapped result.
 */
package app.location3;

import com.mapbox.common.location.compat.LocationEngineResult;

import java.util.Objects;

public final class LocationResultWrapper {

    public final LocationEngineResult result;

    public LocationResultWrapper(LocationEngineResult result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && LocationResultWrapper.class == o.getClass()) {
            LocationResultWrapper other = (LocationResultWrapper) o;
            return Objects.equals(result, other.result);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(result);
    }

    /**
     * Unlike equals and hashCode, this dereferences result, so a wrapper around null throws
     * NullPointerException here.
     */
    @Override
    public String toString() {
        return result.toString();
    }

}
