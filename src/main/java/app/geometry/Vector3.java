/*
 * Immutable three-component float vector. OrbitCamera returns it as a camera position.
 */
package app.geometry;

import numbers.FloatAppender;
import numbers.FloatHashHelper;

public final class Vector3 {
    public final float x;
    public final float y;
    public final float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vector3)) {
            return false;
        }
        Vector3 other = (Vector3) o;
        // Compares component by component and stops at the first mismatch. Float.compare makes NaN
        // components equal and treats 0.0f and -0.0f as different.
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, other.y) != 0) {
            return false;
        }
        return Float.compare(this.z, other.z) == 0;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with 31 * hash(x), then folds in y through FloatHashHelper.hashStep
        // before adding z's hash.
        int result = Float.hashCode(this.x) * 31;
        result = FloatHashHelper.hashStep(y, result, 31);
        return Float.hashCode(z) + result;
    }

    @Override
    public final String toString() {
        // The string has the form Vector3(x=..., y=..., z=...).
        return FloatAppender.appendAndClose(new StringBuilder("Vector3(x=").append(x).append(", y=").append(y).append(", z="), z, ')');
    }
}
