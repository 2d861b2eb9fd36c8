/*
 * Enumerates three point filters and exposes them as a Kotlin EnumEntries list.
 */
package app.geofence.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PointFilter {

    RV_POINT,
    USER_POINT,
    ALL;

    /**
     * Built once from values() when the class loads, so getEntries never allocates a new array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PointFilter> getEntries() {
        return $ENTRIES;
    }
}
