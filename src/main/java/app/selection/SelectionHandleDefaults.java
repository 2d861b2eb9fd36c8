/*
 * Shared sizes for selection handles, a semantics key for their info, and an offset shift.
 */
package app.selection;

import geometry.OffsetFactory;
import geometry.PackedOffset;
import semantics.MergePolicies;
import semantics.PropertyKey;

public final class SelectionHandleDefaults {
    public static final float handleDiameter = 25;
    /**
     * Works out to 12.5, half of the 25 diameter.
     */
    public static final float handleRadius = handleDiameter / 2;
    public static final PropertyKey<HandleInfo> handleInfoKey = new PropertyKey<>("SelectionHandleInfo",
            MergePolicies.overwrite);

    public static final long toHandleOffset(long selectionHandleOffset) {
        // x is kept and y reduced by one; a packed (40, 100) becomes (40, 99).
        return OffsetFactory.create(PackedOffset.x(selectionHandleOffset), PackedOffset.y(selectionHandleOffset) - 1.0f);
    }
}
