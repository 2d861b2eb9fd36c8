/*
 * A two-valued direction, outbound or inbound, whose constants are also exposed as a Kotlin
 * EnumEntries list, built once in the static block.
 */
package app.geofence;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Direction {
    OUTBOUND,
    INBOUND;

    private static final EnumEntries $ENTRIES;

    public static EnumEntries<Direction> getEntries() {
        return $ENTRIES;
    }

    static {
        EnumEntries enumEntries;
        enumEntries = EnumEntriesKt.enumEntries(values());
        $ENTRIES = enumEntries;
    }
}
