/*
 * Immutable quaternion that can only be the identity (0, 0, 0, 1), because the single constructor
 * hard-codes those values. The components array mirrors the four fields in x, y, z, w order.
 * Equality and hashing use the fields, not the array.
 */
package app.geometry;

import numbers.FloatHashHelper;
import numbers.FloatAppender;

public final class Quaternion {
    public final float x;
    public final float y;
    public final float z;
    public final float w;
    public final float[] components;

    /**
     * Shared identity instance. It compares equal to any new Quaternion().
     */
    public static final Quaternion IDENTITY = new Quaternion();

    public Quaternion() {
        float[] array = new float[4];
        // The array order x, y, z, w has to match the field assignments below for toFloatArray to
        // agree with the fields.
        array[0] = 0.0f;
        array[1] = 0.0f;
        array[2] = 0.0f;
        array[3] = 1.0f;

        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
        this.w = 1.0f;
        this.components = array;
    }

    /**
     * Returns a copy, so changes a caller makes to the result do not reach this instance's
     * components array.
     */
    public final float[] toFloatArray() throws CloneNotSupportedException {
        return this.components.clone();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Quaternion)) {
            return false;
        }
        Quaternion other = (Quaternion) o;
        // Compares all four components with Float.compare, so NaN equals NaN and 0.0f differs from
        // -0.0f.
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, other.y) != 0) {
            return false;
        }
        if (Float.compare(this.z, other.z) != 0) {
            return false;
        }
        return Float.compare(this.w, other.w) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.x) * 31;
        // Folds y and then z into the running hash through FloatHashHelper.hashStep with
        // multiplier 31, before adding w's hash.
        result = FloatHashHelper.hashStep(y, result, 31);
        result = FloatHashHelper.hashStep(z, result, 31);
        return Float.hashCode(w) + result;
    }

    @Override
    public final String toString() {
        return FloatAppender.appendAndClose(new StringBuilder("Quaternion(x=").append(x).append(", y=").append(y).append(", z=").append(z)
                .append(", w="), w, ')');
    }
}
