/*
 * Holds a tab's left edge and width as Dp floats, compares both fields through Dp.b, and has a
 * text form that also reports the right edge.
 */
package ui.components;

import androidx.compose.ui.unit.Dp;

public final class TabPosition {
    public final float left;
    public final float width;

    public TabPosition(float left, float width) {
        this.left = left;
        this.width = width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TabPosition)) {
            return false;
        } else {
            TabPosition otherPosition = (TabPosition) other;
            // Both fields must satisfy Dp.b for the positions to count as equal.
            if (!Dp.b(this.left, otherPosition.left)) {
                return false;
            } else {
                return Dp.b(this.width, otherPosition.width);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two fields with the usual multiply-by-31 scheme, starting with left.
        int result = Float.hashCode(this.left);
        return result * 31 + Float.hashCode(this.width);
    }

    @Override
    public String toString() {
        String leftText = String.valueOf(Dp.i(this.left));
        float left = this.left;
        float width = this.width;
        // The right edge is computed as left plus width; for example, left 16 and width 80 give
        // 96.
        return "TabPosition(left=" + leftText + ", right=" + Dp.i(left + width) + ", width=" + Dp.i(width) + ')';
    }
}
