/*
 * Lists three device layout kinds and keeps a cached EnumEntries view of them in declaration
 * order.
 */
package app.util2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType2 {
    PHONE,
    TABLET_PORTRAIT,
    TABLET_LANDSCAPE;

    /**
     * Built once from values() when the class loads, so getEntries returns the same instance on
     * every call.
     */
    private static final EnumEntries<DeviceType2> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeviceType2> getEntries() {
        return entries;
    }
}
