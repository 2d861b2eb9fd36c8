/*
 * Wraps an int position code with equality based on that int and a readable name.
 */
package ui.components;

import kotlin.jvm.JvmInline;

@JvmInline
public final class FabPosition {
    public final int value;

    public FabPosition(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FabPosition) {
            int otherValue = ((FabPosition) other).value;
            // Only the wrapped int is compared, so two instances holding the same code are equal.
            return this.value == otherValue;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        // Only 0 prints as Center; every other value, including negative ones, prints as End.
        return value == 0 ? "FabPosition.Center" : "FabPosition.End";
    }
}
