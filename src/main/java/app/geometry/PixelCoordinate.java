/*
 * Immutable screen point with float x and y, value equality, hashing and a readable toString.
 */
package app.geometry;

import numbers.FloatAppender;

public final class PixelCoordinate {
    public final float x;
    public final float y;

    public PixelCoordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PixelCoordinate)) {
            return false;
        }
        PixelCoordinate other = (PixelCoordinate) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
        // Float.hashCode.
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        return Float.compare(this.y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as 31 * hash(x) + hash(y).
        int result = Float.hashCode(x) * 31;
        return Float.hashCode(y) + result;
    }

    @Override
    public final String toString() {
        return FloatAppender.appendAndClose(new StringBuilder("PixelCoordinate(x=").append(x).append(", y="), y, ')');
    }
}
