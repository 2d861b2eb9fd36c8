/*
 * Immutable latitude and longitude pair with value-based equality, hashing and a readable
 * toString.
 */
package app.geometry;

import formatting.CollectionFormatter;

public final class Coordinate {

    public final double latitude;
    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) o;
        // Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different. This keeps
        // equals consistent with hashCode, which uses Double.hashCode on the same bits.
        if (Double.compare(this.latitude, other.latitude) != 0) {
            return false;
        }
        return Double.compare(this.longitude, other.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // Multiplying the latitude hash by 31 before adding the longitude hash keeps swapped pairs
        // such as (1, 2) and (2, 1) from colliding by construction.
        int result = Double.hashCode(latitude) * 31;
        return Double.hashCode(longitude) + result;
    }

    @Override
    public final String toString() {
        return CollectionFormatter.appendAndClose(new StringBuilder("Coordinate(latitude=").append(latitude).append(", longitude="), longitude, ')');
    }
}
