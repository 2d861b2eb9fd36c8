/*
 * Immutable pair of packed colors, one for selection handles and one for the selection background.
 * equals compares each pair with PackedColor.isSameColor instead of raw ==, hashCode mixes the raw
 * longs, and toString prints both colors in hex.
 */
package app.selection;

import graphics.PackedColor;
import kotlin.ULong;

public final class SelectionColors {
    public final long selectionHandleColor;
    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        // Both colors must match through PackedColor.isSameColor; one mismatch makes the objects
        // unequal.
        if (!PackedColor.isSameColor(this.selectionHandleColor, ((SelectionColors) other).selectionHandleColor)
                || !PackedColor.isSameColor(this.selectionBackgroundColor, ((SelectionColors) other).selectionBackgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = PackedColor.hashSeed;
        int unsignedSeed = ULong.d;
        // The handle hash is multiplied by 31 and the background hash added; hashes 1 for the
        // handle and 2 for the background give 2 + 31 = 33.
        return Long.hashCode(this.selectionBackgroundColor)
                + (Long.hashCode(this.selectionHandleColor) * 31);
    }

    public final String toString() {
        return "SelectionColors(selectionHandleColor=" + PackedColor.toHexString(this.selectionHandleColor) + ", selectionBackgroundColor=" + PackedColor.toHexString(this.selectionBackgroundColor) + ')';
    }
}
