/*
 * Fixed 45 by 45 size with value equality, hashing and a readable toString. There is no
 * constructor that sets other dimensions.
 */
package app.geometry;

import numbers.FloatAppender;

public final class Size {
    public final float width;
    public final float height;

    public Size() {
        // Both dimensions are constants, so every Size instance equals every other.
        this.width = 45.0f;
        this.height = 45.0f;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size other = (Size) o;
        if (Float.compare(this.width, other.width) != 0) {
            return false;
        }
        return Float.compare(this.height, other.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as 31 * hash(width) + hash(height).
        int result = Float.hashCode(width) * 31;
        return Float.hashCode(height) + result;
    }

    @Override
    public final String toString() {
        return FloatAppender.appendAndClose(new StringBuilder("Size(width=").append(width).append(", height="), height, ')');
    }
}
